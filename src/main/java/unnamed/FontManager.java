/*
 * Gives static access to the one BitmapFont and draws strings with it on the Graphics stored by
 * setGraphics. Call setGraphics before drawString, because drawString uses the stored Graphics and
 * that field starts as null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Hands out the shared BitmapFont and draws with it on the Graphics last set.
 */
public final class FontManager {
    private static Graphics graphics;

    public static BitmapFont getInstance() {
        return BitmapFont.getInstance();
    }

    public static BitmapFont getFont() {
        return BitmapFont.getInstance();
    }

    public static void setGraphics(Graphics g) {
        graphics = g;
    }

    public static void drawString(String text, int x, int y, int anchor) {
        // Passes 0 ahead of the anchor and draws on the Graphics last given to setGraphics.
        BitmapFont.getInstance().drawString(graphics, text, x, y, 0, anchor);
    }

    public static void drawString(String text, int x, int y, int anchor, boolean bold) {
        BitmapFont.getInstance().setBold(bold);
        FontManager.drawString(text, x, y, anchor);
    }
}
