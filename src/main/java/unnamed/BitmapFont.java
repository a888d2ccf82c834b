/*
 * Draws text on a MIDP Graphics one pixel at a time from two bitmap fonts that the constructor
 * loads. /HI.fnt is used for most characters, and /EN.fnt is used for characters in the 1536–2047
 * range, or for every character while the English-only flag is set. Each font file is a 225-byte
 * width table, then (for non-EN files) two 225-byte advance and trailing tables, then a monochrome
 * BMP strip holding all glyphs side by side. drawString places text by a MIDP anchor through
 * drawAligned, which measures with stringWidth and getFontHeight and then calls drawText.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public final class BitmapFont {

   /**
    * Also set by the constructor, so constructing a font directly replaces the shared one.
    */
   public static BitmapFont instance = null;
   public BitmapFont.FontData hindiFont;
   public BitmapFont.FontData englishFont;
   /**
    * Static, so setBold on any instance affects all of them; drawAligned resets it to false after
    * each recognised anchor.
    */
   private static boolean bold = false;
   public byte bmpHeaderSize = 54;
   public byte paletteSize = 8;
   /**
    * Both loadFont calls write this field in turn, so after construction it holds the English
    * font's value.
    */
   public int dataOffset = 0;
   public int headerSize = 0;
   /**
    * Makes drawText and the measuring methods use the English font for every character, indexed by
    * code minus 32; drawText clears it after a complete pass.
    */
   private boolean englishOnly;


   public final void setBold(boolean enabled) {
      bold = enabled;
   }

   public static BitmapFont getInstance() {
      if(instance == null) {
         instance = new BitmapFont();
      }

      return instance;
   }

   public BitmapFont() {
      instance = this;
      // Each anonymous subclass sets its path in an instance initializer and loads itself, so the
      // Hindi font is read before the English one during construction.
      this.hindiFont = new BitmapFont.FontData() {
         {
            this.resourcePath = "/HI.fnt";
            loadFont(this);
         }
      };
      this.englishFont = new BitmapFont.FontData() {
         {
            this.resourcePath = "/EN.fnt";
            loadFont(this);
         }
      };
   }

   /**
    * Reads the whole resource, then splits it into the glyph tables and the BMP strip. A missing
    * resource only prints a message and leaves the font's arrays null; any exception is printed,
    * and the stream is closed in finally.
    */
   private void loadFont(BitmapFont.FontData font) {
      InputStream stream = null;

      try {
         if((stream = this.getClass().getResourceAsStream(font.resourcePath)) == null) {
            System.out.println("Font Not Found " + font.resourcePath);
            return;
         }

         byte[] buffer = new byte[512];
         ByteArrayOutputStream output = new ByteArrayOutputStream();
         int read;

         while((read = stream.read(buffer)) != -1) {
            output.write(buffer, 0, read);
         }

         byte[] data = output.toByteArray();
         output.close();
         if(data != null) {
            font.glyphOffsets = new int[225];
            font.glyphOffsets[0] = 0;

            int index;
            int previous;
            // Prefix sums of the per-glyph pixel widths in data[0..222] give each glyph's starting
            // column in the strip; widths 5, 6, 4 give offsets 0, 5, 11, 15.
            for(index = 1; index < 224; ++index) {
               previous = index - 1;
               font.glyphOffsets[index] = font.glyphOffsets[previous] + data[previous];
            }

            int tableLength;
            // Only non-EN files carry the advance and trailing tables; for EN both arrays are
            // empty and the BMP starts right at byte 225.
            if(font.resourcePath.indexOf("EN") > -1) {
               tableLength = 0;
            } else {
               tableLength = 225;
            }

            font.glyphAdvances = new byte[tableLength];
            System.arraycopy(data, 225, font.glyphAdvances, 0, font.glyphAdvances.length);
            if(font.resourcePath.indexOf("EN") > -1) {
               tableLength = 0;
            } else {
               tableLength = 225;
            }

            font.glyphTrailing = new byte[tableLength];
            System.arraycopy(data, 225 + font.glyphAdvances.length, font.glyphTrailing, 0, font.glyphTrailing.length);
            this.dataOffset = 225 + font.glyphTrailing.length + font.glyphAdvances.length;
            font.glyphBitmap = new byte[data.length - this.dataOffset];
            System.arraycopy(data, this.dataOffset, font.glyphBitmap, 0, font.glyphBitmap.length);
            // little-endian width and height from the bitmap header
            int low = font.glyphBitmap[18] & 255;
            int high = font.glyphBitmap[19] & 255;
            font.stripWidth = low + (high << 8);
            low = font.glyphBitmap[22] & 255;
            high = font.glyphBitmap[23] & 255;
            font.glyphHeight = low + (high << 8);
            // The BMP headers and the 2-colour palette, 62 bytes, come before the pixel rows, so
            // every glyphBitmap lookup skips them.
            this.headerSize = this.bmpHeaderSize + this.paletteSize;
            // row length in bytes, padded to a multiple of four
            int stride = font.stripWidth / 8;
            // Example: a 1000-pixel strip needs 125 bytes, already padded to 128; a 1001-pixel
            // strip rounds up to 126, then to 128.
            if(stride * 8 < font.stripWidth) {
               ++stride;
            }

            while(stride % 4 != 0) {
               ++stride;
            }

            font.glyphStride = stride;
            // This end entry lets the width of glyph 223 be taken as offsets[224] minus
            // offsets[223], like every other glyph.
            font.glyphOffsets[224] = font.stripWidth;
         }
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println(" IOException in  " + e);
      } finally {
         try {
            if(stream != null) {
               stream.close();
            }
         } catch (Exception e) {
         }
      }
   }

   /**
    * Draws each character with (x, y) as its top-left point, advancing x after each glyph and
    * stopping once x reaches the clip width. Hindi glyphs move x by the advance table before
    * drawing and by the trailing table after; English glyphs move by their width plus one pixel,
    * except the space. A failure on one character skips only that character, while a failure
    * inside the pixel loop abandons the rest of the string.
    */
   private void drawText(String text, int x, int y, Graphics graphics) {
      if(text == null) {
         this.englishOnly = false;
      } else {
         for(int charIndex = 0; charIndex < text.length(); ++charIndex) {
            try {
               BitmapFont.FontData font = this.englishFont;
               // The glyph tables start at code 32, so the space is index 0.
               int glyph = text.charAt(charIndex) - 32;
               if(!isArabic(text.charAt(charIndex)) && !this.englishOnly) {
                  font = this.hindiFont;
                  x += this.hindiFont.glyphAdvances[glyph];
               } else if(text.charAt(charIndex) > 1536 && text.charAt(charIndex) < 1792 && !this.englishOnly) {
                  // The same English glyph that stringWidthWithSpacing measures.
                  glyph = text.charAt(charIndex) - 1568;
               }

               int width = font.glyphOffsets[glyph + 1] - font.glyphOffsets[glyph];

               try {
                  for(int row = 0; row < font.glyphHeight; ++row) {
                     for(int column = 0; column < width; ++column) {
                        // BMP rows are stored bottom-up, hence height - row - 1; the byte term is
                        // floor(p / 8) for strip column p, e.g. p = 13 gives (13 + 8 - 5) / 8 - 1
                        // = 1.
                        int glyphIndex = this.headerSize + (font.glyphStride * (font.glyphHeight - row - 1) + ((column + font.glyphOffsets[glyph] + 8 - (column + font.glyphOffsets[glyph]) % 8) / 8 - 1));
                        byte bits = font.glyphBitmap[glyphIndex];
                        // Pixels are packed most significant bit first, so p = 13 tests bit 2.
                        int bit = 7 - (column + font.glyphOffsets[glyph]) % 8;
                        // With p % 8 = 2, bit is 5, so column grows by 5 and the loop's increment
                        // lands on the next byte boundary.
                        if(bits == 0) {
                           // skip the remaining pixels of an empty byte
                           column += bit;
                        } else if((bits & 1 << bit) != 0) {
                           graphics.drawLine(x + column, y + row, x + column, y + row);
                           // Bold repeats each pixel one column to the right, which is why bold
                           // also adds a pixel of advance per non-space character.
                           if(bold) {
                              graphics.drawLine(x + 1 + column, y + row, x + 1 + column, y + row);
                           }
                        }
                     }
                  }

                  if(font == this.hindiFont) {
                     x += this.hindiFont.glyphTrailing[glyph];
                  } else {
                     x += width;
                     if(text.charAt(charIndex) != 32) {
                        ++x;
                     }
                  }

                  if(bold && text.charAt(charIndex) != 32) {
                     ++x;
                  }
               } catch (Exception e) {
                  e.printStackTrace();
                  return;
               }

               if(x >= graphics.getClipWidth()) {
                  break;
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // This reset makes setEnglishOnly apply to a single draw; the early return from the pixel
         // loop skips it.
         this.englishOnly = false;
      }
   }

   /**
    * charWidth and measureChar both reach stringWidth on a one-character string, so they return
    * the same value, including the extra pixel for a non-space English glyph.
    */
   public final int charWidth(char c) {
      return this.measureText(String.valueOf(c));
   }

   public final int measureChar(char c) {
      return this.stringWidth(String.valueOf(c));
   }

   private int measureText(String text) {
      return this.measureTextAlt(text);
   }

   private int measureTextAlt(String text) {
      return this.stringWidth(text);
   }

   /**
    * Covers U+0600 to U+07FF inclusive; such characters take the English font path.
    */
   private static boolean isArabic(char c) {
      return c >= 1536 && c <= 2047;
   }

   public final int getFontHeight() {
      // The taller font sets the line height used for vertical anchoring.
      return this.hindiFont.glyphHeight > this.englishFont.glyphHeight?this.hindiFont.glyphHeight:this.englishFont.glyphHeight;
   }

   public final int stringWidth(String text) {
      return this.stringWidthWithSpacing(text, false);
   }

   /**
    * Sums widths the way drawText advances: a Hindi glyph counts advance plus trailing, and an
    * English glyph counts its strip width plus one unless it is the space. The range test here
    * runs on the code already reduced by 32, so characters 1568 to 2079 take the English branch.
    * English widths 5 and 6 give 6 + 7 = 13, or 15 with withSpacing, which adds one per character;
    * null gives 0.
    */
   public final int stringWidthWithSpacing(String text, boolean withSpacing) {
      if(text == null) {
         return 0;
      } else {
         int width = 0;

         int length = text.length();
         int total = 0;

         for(int index = 0; index < length; total += width) {
            try {
               char glyph = (char)(text.charAt(index) - 32);
               if(!isArabic(glyph) && !this.englishOnly) {
                  width = this.hindiFont.glyphTrailing[glyph] + this.hindiFont.glyphAdvances[glyph];
               } else {
                  if(!this.englishOnly) {
                     // Maps U+0620 onward to English index 0; with englishOnly set, the plain code
                     // minus 32 is kept.
                     glyph = (char)(text.charAt(index) - 1536);
                     glyph -= 32;
                  }

                  BitmapFont.FontData font = this.englishFont;
                  width = font.glyphOffsets[glyph + 1] - font.glyphOffsets[glyph];
                  if(glyph != 0) {
                     ++width;
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            ++index;
         }

         if(withSpacing) {
            total += text.length();
         }

         return total;
      }
   }

   /**
    * Moves (x, y) from the anchor point to the top-left corner using the MIDP anchor bits (HCENTER
    * 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32), then draws. Only the listed combinations
    * are handled; any other anchor returns without drawing and without clearing bold.
    */
   private void drawAligned(Graphics graphics, String text, int x, int y, int anchor, boolean draw) {
      switch(anchor) {
         case 0:
         case 20:
            break;
         case 3:
            // Bold adds a pixel per non-space character that stringWidth does not count, so
            // centring also subtracts half the length: width 40 with six characters at x 100
            // becomes 100 - 20 - 3 = 77.
            x -= this.stringWidth(text) / 2;
            if(bold) {
               x -= text.length() / 2;
            }

            y -= this.getFontHeight() / 2;
            break;
         case 6:
            y -= this.getFontHeight() / 2;
            break;
         case 10:
            x -= this.stringWidth(text);
            y -= this.getFontHeight() / 2;
            break;
         case 17:
            x -= this.stringWidth(text) / 2;
            if(bold) {
               x -= text.length() / 2;
            }
            break;
         case 24:
            x -= this.stringWidth(text);
            break;
         case 33:
            x -= this.stringWidth(text) / 2;
            if(bold) {
               x -= text.length() / 2;
            }

            y -= this.getFontHeight();
            break;
         case 36:
            y -= this.getFontHeight();
            break;
         case 40:
            x -= this.stringWidth(text);
            y -= this.getFontHeight();
            break;
         default:
            return;
      }

      if(draw) {
         this.drawText(text, x, y, graphics);
      }

      bold = false;
   }

   /**
    * The fifth argument is ignored.
    */
   public final void drawString(Graphics graphics, String text, int x, int y, int unused, int anchor) {
      this.drawAligned(graphics, text, x, y, anchor, true);
   }

   public final void setEnglishOnly(boolean enabled) {
      this.englishOnly = enabled;
   }

   /**
    * Holds one loaded font; it is abstract so each font is an anonymous subclass that loads itself
    * in its initializer.
    */
   public abstract static class FontData {

      /**
       * Starting column of each glyph in the strip; 225 entries, with the last set to the strip
       * width.
       */
      public int[] glyphOffsets;
      /**
       * Pixels to move before drawing a Hindi glyph; empty for EN.
       */
      public byte[] glyphAdvances;
      /**
       * Pixels to move after drawing a Hindi glyph; empty for EN.
       */
      public byte[] glyphTrailing;
      /**
       * The whole BMP file, headers and palette included, so every pixel lookup adds headerSize.
       */
      public byte[] glyphBitmap;
      public int stripWidth;
      public int glyphHeight;
      /**
       * Bytes per BMP pixel row, always a multiple of four.
       */
      public int glyphStride;
      public String resourcePath;
   }
}
