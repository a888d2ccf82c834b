package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A vertical list of labels with one highlighted entry. Up and down (actions 5000 and 6000) move
 * the highlight, and the list scrolls so the highlighted entry stays between the offset and the
 * footer.
 */
public final class Menu {
    public int selectedIndex;
    /**
     * Width of the label column, from the x that paint is given.
     */
    public int width;
    private String[] labels;
    private int offset;
    private int spacing;
    private int firstVisible;
    private Image itemBackground;
    private Image selectedBackground;

    /**
     * The main menu has no title.
     */
    public Menu(String title) {
    }

    /**
     * The top of the area the list scrolls in.
     */
    public final void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Both images are centred on the screen behind the rows; the selected one marks the highlight.
     */
    public final void setBackgrounds(Image item, Image selected) {
        this.itemBackground = item;
        this.selectedBackground = selected;
    }

    /**
     * Pixels between two rows.
     */
    public final void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * The main menu has no icons and does not wrap: the highlight stops at the first and last entry.
     */
    public final void setItems(String[] items, Image[] icons, boolean wrap) {
        this.labels = items;
    }

    public final String getLabel(int index) {
        return this.labels[index];
    }

    public final void handleAction(int action) {
        int next = this.selectedIndex + (action == 5000 ? -1 : 1);
        if (next >= 0 && next < this.labels.length) {
            this.selectedIndex = next;
        }
    }

    public final void paint(Graphics graphics, int x, int y) {
        int rowHeight = this.itemBackground != null ? this.itemBackground.getHeight() : FontManager.getFont().getFontHeight();
        int rowStep = rowHeight + this.spacing;
        int rows = (GameScreen.height - GameImages.footerHeight - this.offset) / rowStep;
        if (this.selectedIndex < this.firstVisible) {
            this.firstVisible = this.selectedIndex;
        } else if (this.selectedIndex >= this.firstVisible + rows) {
            this.firstVisible = this.selectedIndex - rows + 1;
        }
        for (int i = this.firstVisible; i < this.labels.length && i < this.firstVisible + rows; ++i) {
            int rowY = y + (i - this.firstVisible) * rowStep;
            Image image = i == this.selectedIndex ? this.selectedBackground : this.itemBackground;
            graphics.setClip(0, 0, GameScreen.width, GameScreen.height);
            if (image != null) {
                graphics.drawImage(image, GameScreen.width / 2, rowY, 17);
            }
            graphics.setClip(x, rowY, this.width, rowHeight);
            graphics.setColor(GameImages.textColor);
            FontHelper.drawText(graphics, this.labels[i], x, rowY + rowHeight / 2, 6);
        }
        graphics.setClip(0, 0, GameScreen.width, GameScreen.height);
    }
}
