/*
 * Paints the shared screen parts in fixed colours: a full-screen background, a header band, item
 * slots, separator lines and the selection bar. paintHeader paints the background first, so
 * anything drawn earlier in the same frame is covered.
 */
import javax.microedition.lcdui.Graphics;

public final class Skin {

    public final void paintBackground(Graphics g) {
        g.setColor(0x1b3a5c);
        g.fillRect(0, 0, Game.width, Game.height);
    }

    /**
     * The background, and below the tab strip a bar with three texts.
     */
    public final void paintHeader(Graphics g, String left, String centre, String right) {
        paintBackground(g);
        g.setColor(0x0c1f33);
        g.fillRect(0, 0, Game.width, Screen.lineHeight + 23);
        int y = Screen.lineHeight + 6;
        Fonts.small.drawString(g, left, 2, y, 0);
        Fonts.small.drawString(g, centre, Game.centerX, y, 2);
        Fonts.small.drawString(g, right, Game.width - 2, y, 1);
    }

    public final void paintSlot(Graphics g, int x, int y, int size, boolean selected) {
        g.setColor(selected ? 0x3c8c3c : 0x2a4f78);
        // The slot is inset one pixel on each side, so a size of 20 fills 18 by 18 from x+1, y+1.
        g.fillRect(x + 1, y + 1, size - 2, size - 2);
    }

    public final void paintSeparator(Graphics g, int x1, int y1, int x2, int y2) {
        g.setColor(0x6f8fb0);
        g.drawLine(x1, y1, x2, y2);
    }

    public final void paintSelection(Graphics g, int x, int y, int w, int h) {
        g.setColor(0x3d6a99);
        g.fillRect(x, y, w, h);
    }
}
