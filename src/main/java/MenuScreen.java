/*
 * The lobby: a list of five rooms, then, after a room is picked, a list of ten tables in it.
 * handle first records the room in pendingIndex and then, for a table, stores the room and table
 * numbers and asks for confirmation. update moves the selection with keys 2 and 8, wrapping
 * around, and resets it when the list changes, while confirming stars the chosen row only while
 * the confirmation dialog is up.
 */
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends Screen implements ActionHandler {

    static MenuScreen instance = new MenuScreen();
    /**
     * -1 while the room list shows; otherwise the zero-based room whose tables are listed.
     */
    int pendingIndex = -1;
    /**
     * Table row chosen for confirmation, set through setMode.
     */
    int mode = -1;
    boolean confirming;
    private int selected;
    /**
     * The pendingIndex seen in the last update, used to notice a switch between the lists.
     */
    private int shownIndex = -1;

    MenuScreen() {
        leftButton = new Button("Menu", new MenuAction(5));
        centerButton = new Button("Chọn", new DelegateAction(this));
        rightButton = new Button("Trở lại", new ResetIndexAction(this));
    }

    static void setMode(MenuScreen screen, int mode) {
        screen.mode = mode;
    }

    private int rowCount() {
        // Five rooms, or ten tables once a room is chosen.
        return pendingIndex < 0 ? 5 : 10;
    }

    public final void handle() {
        if (pendingIndex < 0) {
            pendingIndex = selected;
            return;
        }
        // Numbers shown are one-based, so room row 2 and table row 0 ask for room 3, table 1.
        GameScreen.roomNumber = pendingIndex + 1;
        GameScreen.tableNumber = selected + 1;
        setMode(this, selected);
        confirming = true;
        Game.showDialog("Vào phòng " + GameScreen.roomNumber + " bàn " + GameScreen.tableNumber + "?", new ConfirmAction(this));
    }

    public final void update() {
        // Up from row 0 wraps to the last row, 4 among the rooms; down from the last row wraps to
        // 0.
        if (Game.keyPressed[2] && --selected < 0) {
            selected = rowCount() - 1;
        }
        if (Game.keyPressed[8] && ++selected >= rowCount()) {
            selected = 0;
        }
        // Screens only update while no dialog is up, so a cancelled confirmation ends here.
        confirming = false;
        // The soft buttons run here and can change pendingIndex, which the check below catches in
        // the same frame.
        super.update();
        if (shownIndex != pendingIndex) {
            shownIndex = pendingIndex;
            // Selection and scroll restart at the top of the new list.
            selected = scrollY = 0;
        }
        showRow(selected);
    }

    public final void paint(Graphics g) {
        Game.skin.paintHeader(g, "", pendingIndex < 0 ? "PHÒNG" : "PHÒNG " + (pendingIndex + 1), "");
        // Rows start below the header, one line plus 25 pixels, the same offset showRow uses, and
        // are clipped above the footer.
        int top = Screen.lineHeight + 25;
        g.setClip(0, top, Game.width, Game.height - top - Screen.footerHeight);
        // Translating by -scrollY lets rows be drawn at their list positions.
        g.translate(0, top - scrollY);
        for (int i = 0; i < rowCount(); i++) {
            int y = i * Screen.lineHeight;
            if (i == selected) {
                Game.skin.paintSelection(g, 5, y, Game.width - 10, Screen.lineHeight);
            }
            String text = (pendingIndex < 0 ? "Phòng " : "Bàn ") + (i + 1);
            if (confirming && i == mode) {
                text = "* " + text;
            }
            Fonts.normal.drawString(g, text, 15, y + 1, 0);
        }
        super.paint(g);
    }
}
