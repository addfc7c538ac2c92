import javax.microedition.lcdui.Graphics;

/**
 * A notice over the screen. With an action, fire or the left soft key runs it and the right soft
 * key closes it; without one it stays until it is replaced or closed.
 */
public class Dialog {

    String text;
    Command action;

    Dialog(String text, Command action) {
        this.text = text;
        this.action = action;
    }

    public void update() {
        if (action == null) {
            return;
        }
        if (Game.keyPressed[5] || Game.keyPressed[10]) {
            action.run();
        } else if (Game.keyPressed[11]) {
            Game.closeDialog();
        }
    }

    public void paint(Graphics g) {
        String[] lines = Fonts.normal.wrap(text, Game.width - 30);
        int y = paintBox(g, 10, Game.width - 20, lines.length);
        for (int i = 0; i < lines.length; i++) {
            Fonts.normal.drawString(g, lines[i], Game.centerX, y + i * Screen.lineHeight, 2);
        }
        if (action != null) {
            y = Game.height - Screen.footerHeight;
            g.setColor(0x0c1f33);
            g.fillRect(0, y, Game.width, Screen.footerHeight);
            Fonts.normal.drawString(g, "OK", 2, y + 2, 0);
            Fonts.normal.drawString(g, "Đóng", Game.width - 2, y + 2, 1);
        }
    }

    /**
     * Draws a box of the given rows centred on the screen and returns the top of its first row.
     */
    static int paintBox(Graphics g, int x, int w, int rows) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Game.width, Game.height);
        int h = rows * Screen.lineHeight + 8;
        int y = Game.centerY - h / 2;
        g.setColor(0x0c1f33);
        g.fillRect(x, y, w, h);
        g.setColor(0xffffff);
        g.drawRect(x, y, w - 1, h - 1);
        return y + 4;
    }
}
