/*
 * Runs the lobby menu's commands, chosen by an index fixed at construction. Index 5 builds a popup
 * of four buttons whose actions are indices 0 to 3; those open the profile, request the friend
 * list, open the search prompt or request the top list, and index 4 sends the search text. Cases
 * that send a request fall through to a waiting notice, while the others return before it.
 */
import java.util.Vector;

final class MenuAction implements Command {

    private int index;

    MenuAction(int index) {
        this.index = index;
    }

    /**
     * 0-3 are the lobby menu's rows, 4 the search input's OK, 5 opens the menu.
     */
    public final void run() {
        switch (index) {
            case 0:
                ProfileScreen.getInstance().reset();
                return;
            case 1:
                NetworkClient.getInstance().requestPage(0);
                break;
            case 2:
                Game.inputDialog.open("Tìm bạn:", new MenuAction(4), 0);
                // Set here because InputDialog.open only shows the form; its OK then runs index 4.
                Game.activeDialog = Game.inputDialog;
                return;
            case 3:
                NetworkClient.getInstance().requestTop();
                break;
            case 4:
                // The filter is stored on the shared Scroller before page 0 of the search is
                // requested.
                Scroller.instance.filter = Game.inputDialog.textField.getString();
                NetworkClient.getInstance().searchPage(0, Scroller.instance.filter);
                break;
            default:
                Vector buttons = new Vector();
                String[] labels = {"Hồ sơ", "Bạn bè", "Tìm bạn", "Cao thủ"};
                for (int i = 0; i < 4; i++) {
                    buttons.addElement(new Button(labels[i], new MenuAction(i)));
                }
                // Align 0 puts the popup at the left edge.
                Game.popupMenu.show(buttons, 0);
                return;
        }
        Game.showWaiting("Lấy danh sách..");
    }
}
