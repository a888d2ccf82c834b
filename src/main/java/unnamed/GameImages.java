/*
 * Holds shared interface resources as statics: images loaded when the class initializes, the frame
 * images MessageBox later wraps in sprites, bar heights derived from the font, and the colors
 * MessageBox paints with.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameImages {
   public static String appName;
   public static Image buttonBackground = GameScreen.loadImage("/btn_bg1.png");
   public static Image menuBackground = GameScreen.loadImage("/menu_bg1.png");
   public static Image titleImage = GameScreen.loadImage("/top_title.png");
   public static Image barImage;
   public static Sprite bottomSprite;
   public static Image sideImage;
   public static Sprite sideSprite;
   public static int headerHeight;
   public static int footerHeight;
   public static int scrollTrackColor;
   public static int scrollThumbColor;
   public static int textColor;
   public static int titleColor;
   public static int whiteColor;
   public static int highlightColor;

   static {
      GameScreen.loadImage("/menu_bg2.png");
      GameScreen.loadImage("/story_bg_main.png");
      barImage = GameScreen.loadImage("/story_bg_top.png");
      sideImage = GameScreen.loadImage("/story_bg_left.png");
      // Header and footer are each one font height plus 5 pixels, so a 12-pixel font gives 17.
      headerHeight = FontManager.getInstance().getFontHeight() + 5;
      footerHeight = FontManager.getInstance().getFontHeight() + 5;
      // Colors are packed RGB ints passed to Graphics.setColor.
      scrollTrackColor = 6684672;
      scrollThumbColor = 13434881;
      textColor = 0;
      titleColor = 0;
      whiteColor = 16777215;
      highlightColor = 13434881;
   }
}
