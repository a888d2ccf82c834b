/*
 * Shows a scrollable page of wrapped text with an optional title, category heading and leading
 * image, drawn inside a framed backdrop. show wraps the message to the frame's inner width and
 * stores the display to return to. paint draws rows starting at scrollOffset and records
 * lastVisibleIndex, which handleAction uses to stop scrolling down. Soft left or fire switches
 * back to the stored display, or exits the application if there is none. The heading and return
 * display are static, so all instances share them. Scrolling down needs the rows that show sets.
 */
package unnamed;

import com.webdunia.core.CoreMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MessageBox {
   private String title = null;
   /**
    * heading and returnDisplay are static, so every instance sees the last values given to show.
    */
   private static String heading = null;
   /**
    * Index of the first row drawn. paint starts there, and each up or down action moves it by one.
    */
   private int scrollOffset = 0;
   public static MessageBox instance;
   /**
    * Top of the content area. paint resets drawY to it on each frame.
    */
   public int startY;
   private int drawY;
   /**
    * Bottom limit for rows: paint draws a row only while drawY is at most bottomY minus one row
    * step, which is the font height minus 1.
    */
   private int bottomY;
   private static Object returnDisplay = null;
   public static Image backgroundImage = null;
   /**
    * Height of the leading image plus 4, or 0 when show got no image. drawScrollbar and
    * needsScrollbar pick different formulas on it.
    */
   private int imageHeight;
   /**
    * Rows to draw: Strings from wrapLines, with an optional Image at index 0.
    */
   private Vector lines;
   /**
    * Index just past the last row paint drew. It equals lines.size() when the final row is
    * visible.
    */
   private int lastVisibleIndex;
   /**
    * Pixels from startY to the first text row as of the last paint. needsScrollbar subtracts this
    * from the visible area.
    */
   private int contentHeight;

   public MessageBox() {
      this.bottomY = GameScreen.screenHeight;
      this.scrollOffset = 0;
      this.lines = null;
      this.startY = this.drawY = MainCanvas.contentTop;
      // Before drawBackdrop runs, barImage still exists and gives the bottom frame's height. After
      // that it is null, and the sprite made from it is used instead.
      if (GameImages.barImage != null) {
         this.bottomY = GameScreen.screenHeight - GameImages.footerHeight - GameImages.barImage.getHeight();
      } else {
         this.bottomY = GameScreen.screenHeight - GameImages.footerHeight - GameImages.bottomSprite.getHeight();
      }

   }

   public final void reset() {
      this.scrollOffset = 0;
      this.lines = null;
      this.startY = this.drawY = MainCanvas.contentTop;
      // Unlike the constructor, reset reads bottomSprite directly, so drawBackdrop must already
      // have created it.
      this.bottomY = GameScreen.screenHeight - GameImages.footerHeight - GameImages.bottomSprite.getHeight();
   }

   private static MessageBox getInstance() {
      if (instance == null) {
         // The instance is created on first use, and every call also rewinds it to the top row.
         instance = new MessageBox();
      }

      instance.scrollOffset = 0;
      return instance;
   }

   public final void show(String title, String category, String message, Image image, Object pg) {
      this.imageHeight = 0;
      this.lines = new Vector();
      this.title = title;
      heading = category;
      this.scrollOffset = 0;
      returnDisplay = pg;
      getInstance();
      if (GameImages.sideImage != null) {
         // The wrap width is the screen less 4 pixels and both side borders, so a 176-pixel screen
         // with 10-pixel borders gives 176 - (4 + 10 + 10) = 152.
         this.lines = this.wrapText(message, FontManager.getInstance(), GameScreen.screenWidth - (4 + GameImages.sideImage.getWidth() + GameImages.sideImage.getWidth()), GameScreen.screenHeight - (MainCanvas.contentTop + GameImages.footerHeight + GameImages.titleImage.getHeight()));
      } else {
         this.lines = this.wrapText(message, FontManager.getInstance(), GameScreen.screenWidth - (4 + GameImages.sideSprite.getWidth() + GameImages.sideSprite.getWidth()), GameScreen.screenHeight - (MainCanvas.contentTop + GameImages.footerHeight + GameImages.titleImage.getHeight()));
      }

      if (image != null) {
         // The image goes first so it scrolls away with the text as the top row. imageHeight adds
         // 4 pixels of spacing below it.
         this.lines.insertElementAt(image, 0);
         this.imageHeight = image.getHeight() + 4;
      }

   }

   public final void paint(Graphics g) {
      this.paintContent(g, heading);
   }

   private void paintContent(Graphics g, String category) {
      heading = category;
      g.setColor(0);
      g.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
      g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);

      try {
         // drawBackdrop must run before the later reads of bottomSprite and sideSprite, because it
         // creates those sprites on the first paint.
         drawBackdrop(g);
         g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
         g.setColor(0);
         if (this.title != null) {
            FontHelper.drawText(g, this.title, GameScreen.screenWidth / 2, GameImages.headerHeight / 2, 3);
            this.contentHeight = 2;
         }

         this.drawY = this.startY;
         if (category != null) {
            this.contentHeight += 2;
         }

         if (category != null) {
            String shortened = MainCanvas.shortenLabel(category);
            if (GameImages.titleImage != null) {
               g.drawImage(GameImages.titleImage, GameScreen.screenWidth / 2 - 2, MainCanvas.contentTop, 17);
            }

            g.setColor(GameImages.titleColor);
            FontHelper.drawText(g, shortened, GameScreen.screenWidth / 2 - 2, MainCanvas.contentTop + GameImages.titleImage.getHeight(), 3, true);
            // A category heading pushes the first row down by the title image's height.
            this.drawY += GameImages.titleImage.getHeight();
         }

         this.drawY += GameImages.bottomSprite.getHeight();
         // contentHeight ends up as the full offset from startY to the first row, replacing the
         // values set above.
         this.contentHeight = this.drawY - this.startY;
         int startY = this.drawY;
         int i = this.scrollOffset;
         if (this.lines != null && this.lines.size() != 0) {
            // Draw lines from the scroll offset until the visible area is full.
            while(i < this.lines.size() && this.drawY <= this.bottomY - (FontManager.getInstance().getFontHeight() - 1)) {
               // A failure on one row is swallowed, so the remaining rows still draw and the index
               // still advances.
               try {
                  if (this.lines.elementAt(i) instanceof Image) {
                     g.drawImage((Image)this.lines.elementAt(i), GameScreen.contentX, this.drawY, 17);
                     // An image row advances by its height minus a font height plus 3, and the
                     // step after the row adds the font height minus 1. A 30-pixel image with a
                     // 12-pixel font therefore takes 30 - 12 + 3 + 11 = 32 pixels.
                     this.drawY += ((Image)this.lines.elementAt(i)).getHeight() - FontManager.getInstance().getFontHeight() + 3;
                  } else {
                     g.setColor(GameImages.textColor);
                     FontHelper.drawText(g, (String)this.lines.elementAt(i), 1 + GameImages.sideSprite.getWidth(), this.drawY, 0);
                  }
               } catch (Exception ignored) {
               }

               ++i;
               this.drawY += FontManager.getInstance().getFontHeight() - 1;
            }

            // The first undrawn row tells handleAction and drawScrollbar whether more rows lie
            // below.
            this.lastVisibleIndex = i;
            // The bar appears only when the content overflows and the view either sits at the top
            // with rows hidden below or has been scrolled down.
            if (this.needsScrollbar() && (this.scrollOffset == 0 && this.lastVisibleIndex < this.lines.size() || this.scrollOffset > 0)) {
               // The track runs from one pixel above the first row less the title image's height
               // down to bottomY plus the bottom frame. It is 4 pixels wide against the right
               // screen edge.
               this.drawScrollbar(g, startY - GameImages.titleImage.getHeight() - 1, GameScreen.screenWidth - 1, this.bottomY + GameImages.bottomSprite.getHeight(), 4);
            }

         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void handleAction(int action) {
      switch (action) {
         case 1000:
         case 3000:
            if (returnDisplay != null) {
               // Soft left (1000) and fire (3000) close the box: with a stored display it switches
               // back and drops the rows, otherwise the application exits. Control then falls
               // through to the default break.
               CoreMidlet.switchDisplay(returnDisplay);
               this.lines = null;
               returnDisplay = null;
            } else {
               CoreMidlet.midlet.exitApp();
            }
         default:
            break;
         case 2000:
            break;
         // Up scrolls back one row, never below 0.
         case 5000:
            --this.scrollOffset;
            if (this.scrollOffset < 0) {
               this.scrollOffset = 0;
            }
            break;
         case 6000:
            // Down scrolls on only while rows remain below the view. lines is null after closing.
            if (this.lastVisibleIndex < this.lines.size()) {
               ++this.scrollOffset;
            }
      }

   }

   private Vector wrapText(String text, BitmapFont font, int maxWidth, int maxHeight) {
      return this.wrapLines(text, font, maxWidth);
   }

   // Splits text into lines no wider than maxWidth, breaking at spaces and newlines.
   private Vector wrapLines(String text, BitmapFont font, int maxWidth) {
      Vector lines = new Vector();
      int pos = 0;

      while(pos < text.length()) {
         try {
            int start = pos;

            int end;
            // First collect one word: pos moves to the next space, newline or end of the text.
            for(end = pos; pos < text.length() && !isWrapSpace(text.charAt(pos)); ++pos) {
            }

            int cw;
            // Example with 6-pixel characters and maxWidth 60: a 15-character word measures 90.
            // pos backs up one character at a time until the width is 60, leaving 10 characters on
            // this line and the rest for the next.
            if ((cw = font.stringWidth(text.substring(start, pos))) > maxWidth) {
               // A single word is too wide: cut it character by character.
               do {
                  --pos;
               } while((cw -= font.measureChar(text.charAt(pos))) > maxWidth);

               end = pos;
            } else {
               boolean done = false;

               // Otherwise keep adding words: skip spaces, stop at the end of the text or at a
               // newline, and stop before any word that would overflow.
               do {
                  int temp = pos;

                  while(pos < text.length() && text.charAt(pos) == ' ') {
                     ++pos;
                  }

                  if (pos == text.length()) {
                     end = temp;
                     done = true;
                  } else {
                     switch(text.charAt(pos)) {
                        case '\n':
                           end = temp;
                           done = true;
                           // The newline is consumed, so the next line starts after it. Two
                           // newlines in a row therefore give an empty line.
                           ++pos;
                           break;
                        default:
                           // Stops when the skipped spaces alone push the line past maxWidth.
                           if (font.stringWidth(text.substring(start, pos)) > maxWidth) {
                              end = temp;
                              done = true;
                           }
                     }
                  }

                  if (!done) {
                     int temp2 = pos;

                     do {
                        ++pos;
                     } while(pos < text.length() && !isWrapSpace(text.charAt(pos)));

                     if (font.stringWidth(text.substring(start, pos)) > maxWidth) {
                        // The overflowing word goes to the next line: end and pos return to where
                        // it starts, so this line keeps its trailing spaces. With 6-pixel
                        // characters and maxWidth 60, "hello big world" becomes "hello big " and
                        // "world".
                        end = temp2;
                        pos = temp2;
                        done = true;
                     }
                  }
               } while(!done);
            }

            lines.addElement(text.substring(start, end));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return lines;
   }

   private static boolean isWrapSpace(char c) {
      return c == ' ' || c == '\n';
   }

   private void drawScrollbar(Graphics g, int y, int x, int scrollBarBottom, int scrollBarWidth) {
      int scrollBarHeight = scrollBarBottom - y;
      int numLines = scrollBarHeight / (FontManager.getInstance().getFontHeight() - 1);
      int scrollThumbHeight = scrollBarHeight / 2;
      if (this.imageHeight > 0) {
         // With an image, numLines is how many rows the track could hold, and the image's height
         // beyond one row counts as extra rows.
         if (this.lines.size() > numLines) {
            scrollThumbHeight = scrollBarHeight / (this.lines.size() - numLines + 1 + (this.imageHeight - (FontManager.getInstance().getFontHeight() - 1)) / (FontManager.getInstance().getFontHeight() - 1));
         }
      } else {
         // Without an image, the thumb height is the track divided by the hidden rows plus one. A
         // 100-pixel track with 20 rows and 8 visible gives 100 / 13 = 7.
         numLines = this.lastVisibleIndex - this.scrollOffset;
         scrollThumbHeight = scrollBarHeight / (this.lines.size() - numLines + 1);
      }

      int extra_value = 0;
      // A thumb under 2 pixels is raised to 2. The track then loses 2 pixels, and extra_value
      // shifts the drawing up by 1.
      if (scrollThumbHeight < 2) {
         scrollThumbHeight = 2;
         scrollBarHeight -= 2;
         extra_value = 1;
      }

      int scrollThumbTop = 0;

      try {
         // When the last row is visible the thumb sits at the bottom of the track. Otherwise it
         // moves down in step with scrollOffset.
         if (this.lastVisibleIndex == this.lines.size()) {
            scrollThumbTop = y + scrollBarHeight - scrollThumbHeight;
         } else if (this.imageHeight > 0) {
            scrollThumbTop = y + this.scrollOffset * scrollThumbHeight;
         } else {
            scrollThumbTop = y + this.scrollOffset * scrollBarHeight / (this.lines.size() - numLines + 1);
         }
      } catch (Exception ignored) {
      }

      g.setColor(GameImages.scrollTrackColor);
      g.fillRect(x - scrollBarWidth, y - extra_value, scrollBarWidth, scrollBarBottom - y);
      g.setColor(268435455);
      g.drawRect(x - scrollBarWidth - 1, y - extra_value - 1, scrollBarWidth + 1, scrollBarBottom - y + 1);
      g.setColor(GameImages.scrollThumbColor);
      // The thumb color fills from the top of the track down to the thumb's bottom edge, so the
      // filled part grows as the view scrolls.
      g.fillRect(x - scrollBarWidth, y - extra_value, scrollBarWidth, scrollThumbTop - y + scrollThumbHeight + extra_value);
   }

   private boolean needsScrollbar() {
      // Visible rows are the pixels below the heading divided by the row step. With a 12-pixel
      // font (step 11), bottomY 180, startY 30 and contentHeight 30 give 120 / 11 = 10 rows, so 11
      // text lines need a bar. An image adds imageHeight / 11 rows.
      int visibleLines = (this.bottomY - this.startY - this.contentHeight) / (FontManager.getInstance().getFontHeight() - 1);
      int totalLines = this.lines.size();
      return totalLines + this.imageHeight / (FontManager.getInstance().getFontHeight() - 1) > visibleLines;
   }

   private static Image drawBackdrop(Graphics g) {
      // Sprites are created lazily from the frame images, which are then released.
      if (GameImages.bottomSprite == null) {
         GameImages.bottomSprite = new Sprite(GameImages.barImage);
         // Once the images are null, the constructor sizes itself from bottomSprite.
         GameImages.barImage = null;
         GameImages.sideSprite = new Sprite(GameImages.sideImage);
         GameImages.sideImage = null;
      }

      int pgWidth = GameScreen.screenWidth - 4;
      int startY = MainCanvas.contentTop + GameImages.titleImage.getHeight();
      // In screen state 30 the panel starts at contentTop instead of below the title image.
      if (MainCanvas.screenState == 30) {
         startY -= GameImages.titleImage.getHeight();
      }

      MainCanvas.instance.paintBackground(g);
      g.setColor(16707534);
      // The inner panel is filled between the two side borders, from startY down to just above the
      // bottom frame and footer.
      g.setClip(1 + GameImages.sideSprite.getWidth(), startY, pgWidth - (GameImages.sideSprite.getWidth() + GameImages.sideSprite.getWidth()), GameScreen.screenHeight - (GameImages.footerHeight + GameImages.bottomSprite.getHeight()) - startY);
      g.fillRect(1 + GameImages.sideSprite.getWidth(), startY, pgWidth - (GameImages.sideSprite.getWidth() + GameImages.sideSprite.getWidth()), GameScreen.screenHeight - (GameImages.footerHeight + GameImages.bottomSprite.getHeight()) - startY);
      g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight - (GameImages.footerHeight + GameImages.bottomSprite.getHeight()));
      // The position depends on the width of appName's first character, so appName must be
      // non-empty here.
      GameImages.sideSprite.setPosition(1 + FontManager.getInstance().charWidth(GameImages.appName.charAt(0)) - 4, startY);
      GameImages.sideSprite.paint(g);
      GameImages.sideSprite.setRefPixelPosition(GameImages.sideSprite.getWidth() / 2, GameImages.sideSprite.getHeight() / 2);
      GameImages.sideSprite.setPosition(GameScreen.screenWidth - (4 + FontManager.getInstance().charWidth(GameImages.appName.charAt(0)) - 2), startY);
      // Mirror the side border for the right edge.
      GameImages.sideSprite.setTransform(Sprite.TRANS_MIRROR);
      GameImages.sideSprite.paint(g);
      g.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight - (GameImages.footerHeight + 1));
      // The bottom frame is placed relative to contentX, 2 pixels above the footer.
      GameImages.bottomSprite.setPosition(GameScreen.contentX - 3 - GameImages.bottomSprite.getWidth() / 2, GameScreen.screenHeight - (GameImages.footerHeight + 2 + GameImages.bottomSprite.getHeight()));
      GameImages.bottomSprite.paint(g);
      // Transforms are reset so the next call draws the left border unmirrored.
      GameImages.sideSprite.setTransform(Sprite.TRANS_NONE);
      GameImages.bottomSprite.setTransform(Sprite.TRANS_NONE);
      return backgroundImage;
   }
}
