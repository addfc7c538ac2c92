/*
 * Shows a list of players under the title that listType picks, with the account on the left and
 * the points on the right. Types other than the ranking (3) arrive a page at a time through
 * setList. The ranking is kept whole in ranking and cut into pages by showPage. Each page goes
 * through show, which resets the selection and scroll and opens the screen.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Scroller extends Screen implements ActionHandler {

    static Scroller instance = new Scroller();
    private static final String[] TITLES = {"BẠN BÈ", "TÌM BẠN", "", "CAO THỦ"};
    Vector entries;
    int selectedIndex;
    int listType;
    int page;
    String filter;
    private Vector ranking;

    Scroller() {
        centerButton = new Button("Tiếp", new LoadListAction(this));
        rightButton = new Button("Đóng", new DelegateAction(this));
    }

    void setList(int type, int page, Vector players) {
        listType = type;
        // The ranking comes whole and is paged here, 10 a page.
        if (type == 3) {
            ranking = players;
            showPage(0);
        } else {
            show(page, players);
        }
    }

    /**
     * Page p covers indices p*10 to p*10+9. With 25 players, page 2 gets 20 to 24 and page 3 is
     * empty, which show reports as the end of the list.
     */
    void showPage(int p) {
        Vector players = new Vector();
        for (int i = p * 10; i < ranking.size() && i < p * 10 + 10; i++) {
            players.addElement(ranking.elementAt(i));
        }
        show(p, players);
    }

    private void show(int p, Vector players) {
        // An empty page past the first leaves the current entries and page as they were, while an
        // empty first page is still shown.
        if (players.size() == 0 && p > 0) {
            Game.showDialog("Hết danh sách", new ReloadAction());
            return;
        }
        entries = players;
        page = p;
        selectedIndex = 0;
        scrollY = scrollTarget = 0;
        leftButton = listType == 0 ? new Button("Xóa", new DeleteItemAction(this)) : null;
        open();
        Game.closeDialog();
    }

    public final void handle() {
        MenuScreen.instance.open();
    }

    public final void update() {
        if (Game.keyPressed[2] && selectedIndex > 0) {
            selectedIndex--;
        } else if (Game.keyPressed[8] && selectedIndex < entries.size() - 1) {
            selectedIndex++;
        }
        showRow(selectedIndex);
        super.update();
    }

    public final void paint(Graphics g) {
        Game.skin.paintHeader(g, "", TITLES[listType], "");
        int top = Screen.lineHeight + 25;
        g.setClip(0, top, Game.width, Game.height - Screen.footerHeight - top);
        for (int i = 0; i < entries.size(); i++) {
            Player player = (Player) entries.elementAt(i);
            int y = top + i * Screen.lineHeight - scrollY;
            if (i == selectedIndex) {
                Game.skin.paintSelection(g, 4, y, Game.width - 8, Screen.lineHeight);
            }
            Fonts.normal.drawString(g, player.account, 8, y + 1, 0);
            Fonts.small.drawString(g, String.valueOf(player.points), Game.width - 8, y + 2, 1);
        }
        super.paint(g);
    }

    // Moves r.x one pixel a call between 0 and -max; r.y is the direction (1 left, -1 right).
    static void marquee(Range r, int max) {
        // With max 3, r.x 0 and r.y 1, calls give -1, -2 and -3, where r.y flips, then -2, -1 and
        // 0, where it flips back.
        r.x -= r.y;
        if (r.x <= -max || r.x >= 0) {
            r.y = -r.y;
        }
    }
}
