package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen sizes, soft key labels and image loading shared by the screens.
 */
public final class GameScreen {
    /**
     * The canvas size and centre, kept by MainCanvas.updateSize.
     */
    public static int width;
    public static int height;
    public static int centerX;
    public static int centerY;
    /**
     * The screen size that MessageBox lays out on, and the x it centres the page image on; set at
     * start.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int contentX;
    public static String leftSoftKey;
    public static String rightSoftKey;

    /**
     * Returns null when the image cannot be read.
     */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        }
        catch (IOException iOException) {
            return null;
        }
    }

    /**
     * Draws the soft key labels in the footer, left and right, in the English font.
     */
    public static void drawSoftKeys(Graphics graphics) {
        graphics.setColor(GameImages.whiteColor);
        GameScreen.drawSoftKey(graphics, leftSoftKey, 2, 6);
        GameScreen.drawSoftKey(graphics, rightSoftKey, width - 2, 10);
    }

    private static void drawSoftKey(Graphics graphics, String label, int x, int anchor) {
        // The font drops englishOnly after each string, so it is set for each label.
        FontManager.getFont().setEnglishOnly(true);
        FontHelper.drawText(graphics, label, x, height - GameImages.footerHeight / 2, anchor);
    }
}
