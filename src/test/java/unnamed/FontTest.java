/*
 * Tests the shared bitmap font inside the running MIDlet: its loaded glyph tables, pen advance,
 * anchors, the English-only flag lasting for one string, the shortening mark, and
 * MainCanvas.shortenLabel. Most tests draw into a 60 by 20 image and compare the whole pixel
 * arrays, so two drawings match only when every pixel does.
 */
package unnamed;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FontTest {
    /**
     * The same font object the MIDlet uses, fetched once the MIDlet has started.
     */
    private static BitmapFont font;

    @BeforeClass
    public static void start() {
        Phone.start();
        font = FontManager.getFont();
    }

    /**
     * Draws at y 0 with anchor 20, which is top and left in MIDP.
     */
    private static int[] draw(boolean english, String[] texts, int[] xs) {
        return draw(english, texts, xs, 0, 20);
    }

    /** Draws each text at its x and y with the anchor, in black on white, and returns the pixels. */
    private static int[] draw(boolean english, String[] texts, int[] xs, int y, int anchor) {
        Image image = Image.createImage(60, 20);
        Graphics graphics = image.getGraphics();
        graphics.setColor(0);
        FontManager.setGraphics(graphics);
        for (int i = 0; i < texts.length; ++i) {
            // The flag is set again before each text because the font drops it after every string
            // it draws.
            font.setEnglishOnly(english);
            FontManager.drawString(texts[i], xs[i], y, anchor);
        }
        int[] pixels = new int[60 * 20];
        image.getRGB(pixels, 0, 60, 0, 0, 60, 20);
        return pixels;
    }

    @Test
    public void bothFontsLoadTheirTablesAndStrips() {
        // The Hindi font has 225 entries in both tables and the English font has none, yet both
        // glyph strips begin with the two-byte BMP mark.
        assertEquals(225, font.hindiFont.glyphAdvances.length);
        assertEquals(225, font.hindiFont.glyphTrailing.length);
        assertEquals(0, font.englishFont.glyphAdvances.length);
        BitmapFont.FontData[] fonts = {font.hindiFont, font.englishFont};
        for (int i = 0; i < fonts.length; ++i) {
            assertEquals('B', fonts[i].glyphBitmap[0]);
            assertEquals('M', fonts[i].glyphBitmap[1]);
            assertEquals(font.getFontHeight(), fonts[i].glyphHeight);
            // Each bitmap row is padded to a multiple of 4 bytes and must hold stripWidth bits,
            // one per pixel.
            assertEquals(0, fonts[i].glyphStride % 4);
            assertTrue(fonts[i].glyphStride * 8 >= fonts[i].stripWidth);
        }
    }

    @Test
    public void drawingMovesThePenByTheMeasuredWidth() {
        // Drawing "AB" at x 0 must give the same pixels as drawing "A" at 0 and then "B" at the
        // width of "A", first in the default font and then in the English one.
        int a = font.stringWidth("A");
        assertTrue(Arrays.equals(draw(false, new String[]{"AB"}, new int[]{0}), draw(false, new String[]{"A", "B"}, new int[]{0, a})));
        // The flag is set before measuring, so the width of "A" is taken in the English font.
        font.setEnglishOnly(true);
        a = font.stringWidth("A");
        assertTrue(Arrays.equals(draw(true, new String[]{"AB"}, new int[]{0}), draw(true, new String[]{"A", "B"}, new int[]{0, a})));
    }

    @Test
    public void theBottomCentreAnchorRaisesTheTextOneLine() {
        // Anchor 17 is top and horizontal centre, and 33 is bottom and centre, so text drawn with
        // its bottom at y equal to the font height must match text drawn with its top at y 0.
        int[] top = draw(false, new String[]{"Ab"}, new int[]{30}, 0, 17);
        assertTrue(Arrays.equals(top, draw(false, new String[]{"Ab"}, new int[]{30}, font.getFontHeight(), 33)));
    }

    @Test
    public void englishOnlyHoldsForOneString() {
        font.setEnglishOnly(true);
        int english = font.stringWidth("Ok");
        // Measuring does not use up the flag, since the second width is the same. Drawing does, so
        // the next width is taken in the default font.
        assertEquals(english, font.stringWidth("Ok"));
        draw(true, new String[]{"Ok"}, new int[]{0});
        assertNotEquals(english, font.stringWidth("Ok"));
        // With true, the spacing variant measures "Ok" 2 pixels wider than stringWidth does.
        assertEquals(font.stringWidth("Ok") + 2, font.stringWidthWithSpacing("Ok", true));
    }

    @Test
    public void theShorteningMarkIsTheEnglishDot() {
        // The mark in the default font must have the width and the pixels of "." in the English
        // font.
        String mark = "" + MainCanvas.shorteningMark;
        font.setEnglishOnly(true);
        int dot = font.stringWidth(".");
        font.setEnglishOnly(false);
        assertEquals(dot, font.stringWidth(mark));
        assertTrue(Arrays.equals(draw(true, new String[]{"."}, new int[]{0}), draw(false, new String[]{mark}, new int[]{0})));
    }

    @Test
    public void shortenLabelCutsOnlyWhatIsTooWide() {
        // Null, a blank and a short label come back unchanged, while a long label keeps a prefix
        // of the original and ends in three marks.
        assertNull(MainCanvas.shortenLabel(null));
        assertEquals(" ", MainCanvas.shortenLabel(" "));
        assertEquals("Short", MainCanvas.shortenLabel("Short"));
        String label = "A label much too long for the width of the menu background";
        String cut = MainCanvas.shortenLabel(label);
        String dots = "" + MainCanvas.shorteningMark + MainCanvas.shorteningMark + MainCanvas.shorteningMark;
        assertTrue(cut.endsWith(dots));
        assertTrue(label.startsWith(cut.substring(0, cut.length() - 3)));
        // The cut label fits in the menu background width less 15, but keeping one more character
        // of the original before the marks would not fit, so the cut keeps as much of the label as
        // fits.
        int limit = GameImages.menuBackground.getWidth() - 15;
        assertTrue(font.stringWidthWithSpacing(cut, true) <= limit);
        assertTrue(font.stringWidthWithSpacing(label.substring(0, cut.length() - 2) + dots, true) > limit);
    }
}
