import javax.microedition.lcdui.Graphics;

public class Screen {

    public static int lineHeight = 15;
    public static int footerHeight = 18;
    public Button leftButton;
    public Button centerButton;
    public Button rightButton;
    public int scrollY;
    public int scrollTarget;
    public int scrollMax;
    public int offsetX;

    public void open() {
        Game.currentScreen = this;
    }

    /**
     * Left soft key runs the left button, fire the centre one, right soft key the right one.
     */
    public void update() {
        if (Game.keyPressed[10] && leftButton != null) {
            leftButton.action.run();
        } else if (Game.keyPressed[5] && centerButton != null) {
            centerButton.action.run();
        } else if (Game.keyPressed[11] && rightButton != null) {
            rightButton.action.run();
        }
    }

    public void tick() {
        updateScroll();
    }

    protected void updateScroll() {
        scrollY += (scrollTarget - scrollY) / 2;
        if (Math.abs(scrollTarget - scrollY) < 2) {
            scrollY = scrollTarget;
        }
        offsetX /= 2;
    }

    /**
     * Keeps a list row below the header in view; tick eases scrollY there.
     */
    protected void showRow(int row) {
        scrollTarget = Math.max(0, (row + 2) * lineHeight + 25 + footerHeight - Game.height);
    }

    public void slideOut() {
        offsetX = -Game.width;
    }

    public void slideIn() {
        offsetX = Game.width;
    }

    /**
     * Draws the footer with the labels of the three soft buttons.
     */
    public void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Game.width, Game.height);
        int y = Game.height - footerHeight;
        g.setColor(0x0c1f33);
        g.fillRect(0, y, Game.width, footerHeight);
        y += 2;
        if (leftButton != null) {
            Fonts.normal.drawString(g, leftButton.label, 2, y, 0);
        }
        if (centerButton != null) {
            Fonts.normal.drawString(g, centerButton.label, Game.centerX, y, 2);
        }
        if (rightButton != null) {
            Fonts.normal.drawString(g, rightButton.label, Game.width - 2, y, 1);
        }
    }
}
