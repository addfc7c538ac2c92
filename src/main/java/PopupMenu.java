/*
 * A dialog listing buttons in a box. show installs it as the active dialog with the first row
 * selected, update handles at most one key per frame in order of movement, choice and close, and
 * paint sizes the box from the number of buttons.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A list of buttons: keys 2/8 move, fire closes the menu and runs the chosen button's action.
 */
public final class PopupMenu extends Dialog {

    private Vector buttons;
    private int align;
    private int selected;

    PopupMenu() {
        super(null, null);
    }

    public final void show(Vector buttons, int align) {
        this.buttons = buttons;
        this.align = align;
        selected = 0;
        Game.activeDialog = this;
    }

    public final void update() {
        // Moving stops at the first and last rows instead of wrapping.
        if (Game.keyPressed[2] && selected > 0) {
            selected--;
        } else if (Game.keyPressed[8] && selected < buttons.size() - 1) {
            selected++;
        } else if (Game.keyPressed[5] || Game.keyPressed[10]) {
            // Closed before the action runs, so an action that opens another dialog keeps it.
            Game.closeDialog();
            ((Button) buttons.elementAt(selected)).action.run();
        } else if (Game.keyPressed[11]) {
            Game.closeDialog();
        }
    }

    public final void paint(Graphics g) {
        // Two thirds of the width: 240 gives 160, centred at x 40 for align 2 and at the left edge
        // for any other align.
        int w = Game.width * 2 / 3;
        int x = align == 2 ? (Game.width - w) / 2 : 0;
        int y = paintBox(g, x, w, buttons.size());
        Game.skin.paintSelection(g, x + 2, y + selected * Screen.lineHeight, w - 4, Screen.lineHeight);
        for (int i = 0; i < buttons.size(); i++) {
            String label = ((Button) buttons.elementAt(i)).label;
            // align also sets the text alignment: 0 draws left at x + 4, 2 centres on the screen.
            Fonts.normal.drawString(g, label, align == 2 ? Game.centerX : x + 4, y + i * Screen.lineHeight, align);
        }
    }
}
