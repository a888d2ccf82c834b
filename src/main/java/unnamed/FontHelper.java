/*
 * Static shortcuts that pass a Graphics to FontManager.setGraphics and then call
 * FontManager.drawString with the same text, position and anchor, plus the flag in one overload.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FontHelper {

   public static void drawText(Graphics graphics, String text, int x, int y, int anchor, boolean flag) {
      FontManager.setGraphics(graphics);
      FontManager.drawString(text, x, y, anchor, flag);
   }

   public static void drawText(Graphics graphics, String text, int x, int y, int anchor) {
      FontManager.setGraphics(graphics);
      FontManager.drawString(text, x, y, anchor);
   }
}
