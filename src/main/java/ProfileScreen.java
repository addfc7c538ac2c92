/*
 * Shows the user's profile as three pages cycled left and right: personal details with avatar and
 * status (mode 0), an item grid with a detail panel (mode 1), and wrapped text lines (mode 2).
 * Data arrives through showProfile, setItems, removeItems and setLines. reset fetches the
 * inventory over the network when none is held and otherwise opens. switchPage sets each page's
 * layout, which update uses to turn taps, drags and keys into a selected index and scroll target.
 * tick eases offsets and tab titles, and paint draws the page that mode names.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ProfileScreen extends Screen {

    private static ProfileScreen instance;
    /**
     * Labels offered by the city popup in activateItem; the chosen index is passed to
     * CitySelectAction.
     */
    public static final String[] CITIES = {
        "Hà Nội", "tp.HCM",
        "Hải Phòng",
        "Huế",
        "Đà Nẵng",
        "Nha Trang",
        "Vũng Tầu",
        "Cần Thơ",
        "Khác"
    };
    private static String[] TAB_TITLES = {"THÔNG TIN", "TÀI SẢN", "THÀNH TÍCH"};
    /**
     * Current page: 0 is info, 1 is items and 2 is text lines. switchPage wraps it to stay within
     * 0..2.
     */
    private int mode = 0;
    /**
     * Highlighted entry. On the info page, 0 is the avatar and status row and n > 0 is infoLines[n
     * - 1].
     */
    private int selected = 0;
    /**
     * Layout set by switchPage: rows of content, cells per row, and cell edge in pixels. The cell
     * edge is 1 on the info page, so rows there are pixel offsets. viewHeight is the visible
     * content height and itemCount the number of selectable entries.
     */
    private int rowCount = 0;
    private int columns = 1;
    private int cellSize;
    private int viewHeight;
    private int itemCount;
    /**
     * Horizontal offset eased by tick toward -200 per page index, with velocity carrying the
     * sub-pixel remainder. These fields are static and so shared by every instance.
     */
    private static int targetOffset;
    private static int currentOffset;
    private static int velocity;
    private static int delta;

    /**
     * Creates the screen on first use and returns that same one afterwards.
     */
    public static ProfileScreen getInstance() {
        if (instance == null) {
            return instance = new ProfileScreen();
        }
        return instance;
    }
    UserInfo info;

    /**
     * Always ends on the info page, because mode is set to 1 and switchPage(-1) steps it back to
     * 0. For the titles, slide 0's target becomes centerX and slide 1's becomes 2·centerX + 50.
     * Slide 2's target reaches width + centerX + 100, past the wrap limit, so it jumps to -50.
     * infoLines must already be filled, as showProfile does, because switchPage reads its length.
     */
    public final void open() {
        mode = 1;
        animating = false;
        slides[0].x = -50;
        slides[0].y = 2;

        slides[1].x = Game.centerX;
        slides[1].y = 2;

        slides[2].x = Game.width + 50;
        slides[2].y = 2;

        for (int i = 0; i < 3; i++) {
            slides[i].targetX = slides[i].x;
            slides[i].targetY = slides[i].y;
        }
        switchPage(-1);
        super.open();
    }
    /**
     * Wrapped text for the third page, set by setLines. While it is null, paintLines draws nothing
     * and switchPage counts one entry.
     */
    private String[] lines;

    /**
     * Builds the soft-key buttons that switchPage swaps in. It places the three titles left
     * off-screen, centred and right off-screen, with targets equal to positions so nothing moves
     * yet.
     */
    public ProfileScreen() {
        rightButton = new Button("Đóng", new CloseProfileAction(this));
        editButton=new Button("Sửa đổi", new EditProfileAction(this));
        useButton=new Button("Sử dụng", new UseItemsAction(this));
        chooseButton=new Button("Chọn", new ToggleItemAction(this));

        slides = new Range[]{new Range(-50, 2), new Range(Game.centerX, 2), new Range(Game.width + 50, 2)};
        for (int i = 0; i < 3; i++) {
            slides[i].targetX = slides[i].x;
            slides[i].targetY = slides[i].y;
        }
    }

    /**
     * Sends every item marked through toggleSelected; when none is marked it sends only the item
     * under the cursor.
     */
    protected final void submitSelected() {
        Vector submits = new Vector();
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.elementAt(i);
            if (item.selected) {
                submits.addElement(item);
            }
        }
        if (submits.size() == 0) {
            submits.addElement(items.elementAt(selected));
        }
        NetworkClient.getInstance().useItems(submits);
    }

    /**
     * Flips the mark on the item under the cursor, and does nothing while the list is empty.
     */
    protected final void toggleSelected() {
        if (items.size() == 0) {
            return;
        }
        Item item = (Item) items.elementAt(selected);
        item.selected = !item.selected;
    }

    /**
     * Opens the editor for the highlighted info row. Case n edits the field shown in infoLines[n -
     * 1], while case 0 edits the status. Text dialogs are prefilled with the current value; birth
     * year and id number pass 1 as the last argument to open, and the others pass 0.
     */
    protected final void activateItem() {
        switch (selected) {
            case 0:
                Game.inputDialog.open("Bạn đang nghĩ gì?", new StatusInputAction(this), 0);
                // The status is the only field given a length cap, 50 characters.
                Game.inputDialog.textField.setMaxSize(50);
                Game.activeDialog = Game.inputDialog;
                break;

            case 1:
                Game.inputDialog.open("Xin nhập họ tên của bạn:", new NameInputAction(this), 0);
                Game.activeDialog = Game.inputDialog;
                Game.inputDialog.textField.setString(info.name);
                break;

            case 2:
                Vector genders = new Vector();
                genders.addElement(new Button("Nam", new SelectMaleAction(this)));
                genders.addElement(new Button("Nữ", new SelectFemaleAction(this)));
                Game.popupMenu.show(genders, 2);
                break;

            case 3:
                Game.inputDialog.open("Xin nhập năm sinh:", new BirthYearInputAction(this), 1);
                Game.activeDialog = Game.inputDialog;
                Game.inputDialog.textField.setString(new StringBuffer().append(info.birthYear).toString());
                break;

            case 4:
                Game.inputDialog.open("Xin nhập địa chỉ của bạn:", new AddressInputAction(this), 0);
                Game.activeDialog = Game.inputDialog;
                Game.inputDialog.textField.setString(info.address);
                break;

            case 5:
                Vector citiesButtons = new Vector();
                for (int i = 0; i < CITIES.length; i++) {
                    citiesButtons.addElement(new Button(CITIES[i], new CitySelectAction(this, i)));
                }
                Game.popupMenu.show(citiesButtons, 2);
                break;

            case 6:
                Game.inputDialog.open("Xin nhập số CMND:", new IdNumberInputAction(this), 1);
                Game.activeDialog = Game.inputDialog;
                Game.inputDialog.textField.setString(info.idNumber);
                break;

            case 7:
                Game.passwordDialog.show(this);
                break;

            default:
                break;
        }
    }

    public final void tick() {
        // Eases currentOffset toward targetOffset.
        if (currentOffset != targetOffset) {
            // Moves about a quarter of the remaining gap per tick: (target - current) << 2 is
            // added to velocity, its >> 4 is applied, and the low four bits are kept as carry.
            // From 0 toward -200, the first step is -50 with carry 0. The next delta is -600,
            // which gives step -38 and carry 8, since -600 = -38·16 + 8.
            delta = targetOffset - currentOffset << 2;
            velocity += delta;
            currentOffset += velocity >> 4;
            velocity &= 15;
        }
        updateScroll();
        // update lets the target go up to 30 px past either end. Once the scroll has nearly
        // reached such a target, it is retargeted to the nearest end so it springs back.
        if (Math.abs(scrollTarget - scrollY) < 15 && scrollY < 0) {
            scrollTarget = 0;
        }
        if (Math.abs(scrollTarget - scrollY) < 10 && scrollY > scrollMax) {
            scrollTarget = scrollMax;
        }
        // animating ends true if any title moved this tick, meaning animate() returned something
        // other than -1; paint hides the arrows while it is true.
        boolean sliding = false;
        for (int num = 0; num < 3; num++) {
            if (slides[num].animate() == -1) {
                if (!sliding) {
                    animating = false;
                }
            } else {
                sliding = true;
                animating = true;
            }
        }
        // switchPage sets slideOffset to ±5; it steps back to 0 by one per tick and nudges the
        // matching arrow in paint.
        if (slideOffset == 0) {
            return;
        }
        if (slideOffset < 0) {
            slideOffset++;
            return;
        }
        if (slideOffset > 0) {
            slideOffset--;
        }
    }

    public final void update() {
        boolean moved = false;
        if (Game.pointerReleased) {
            // A tap in the header region starting at x 0 turns back a page, and the one starting
            // at centerX turns forward.
            if (Game.pointerIn(0, 8, Game.centerX, 16)) {
                slideOut();
                switchPage(-1);
            } else if (Game.pointerIn(Game.centerX, 8, Game.width, 16)) {
                slideIn();
                switchPage(1);
            }
        }
        if (Game.pointerDragged) {
            // Positive when the finger moves up. Long content multiplies it by content height /
            // (2·viewHeight). For example, 40 rows of 40 px in a 180 px view give 1600 / 360 = 4,
            // a fourfold drag. A factor of 0 or 1 leaves the drag unchanged.
            dragDelta = Game.pointerStartY - Game.pointerY;
            int rows = itemCount / columns;
            if (itemCount % columns != 0) {
                rows++;
            }
            int over = rows * cellSize / (viewHeight << 1);
            if (over != 0) {
                dragDelta *= over;
            }
        }
        if (Game.pointerReleased && Game.pointerIn(0, Screen.lineHeight + 25, Game.width, viewHeight)) {

            // Allows up to 30 px of overscroll past either end; tick pulls it back.
            scrollTarget = scrollY + dragDelta;
            if (scrollTarget < -30) {
                scrollTarget = -30;
            }
            if (scrollTarget > scrollMax + 30) {
                scrollTarget = scrollMax + 30;
            }
            int startY = Screen.lineHeight + 25;
            // A tap without a drag counts as a move, so the view recentres on the tapped entry.
            if(dragDelta == 0){
                moved = true;
            }
            int column = 0;
            if (columns > 1) {
                // Only the item grid has several columns. For example, pointerX 130 with 40 px
                // cells is column 3.
                column = Game.pointerX / cellSize;
            }
            // Row under the pointer, from the scroll target; index is column + row × columns.
            int row = (scrollTarget + Game.pointerY - startY) / cellSize;
            // On the info tab row is in pixels: the avatar lies above 52, then rows 20 px apart.
            if (mode == 0) {
                // For example, content y 60 gives (60 - 32) / 20 = 1, which is infoLines[0] drawn
                // at 55, and y 72 gives 2. These bands match the 20 px highlights paintInfo draws
                // from 52 + 20i.
                row = row < 52 ? 0 : (row - 32) / 20;
            }
            int index = column + row * columns;
            // A second tap on the selected entry without dragging activates it through the centre
            // soft key, or else the left one. Any other tap moves the selection and restarts the
            // marquees.
            if (selected == index && dragDelta == 0) {
                if (centerButton != null) {
                    centerButton.action.run();
                } else if (leftButton != null) {
                    leftButton.action.run();
                }
            }
            else{
                selected = index;
                resetScroll();
            }
            // Taps beyond the first or last entry are clamped into 0..itemCount - 1.
            if (selected < 0) {
                selected = 0;
            }
            if (selected >= itemCount) {
                selected = itemCount - 1;
            }
        }
        // On the text page, keys 2 and 8 act while held and clear their keyPressed flags so the
        // handling below doesn't step again. selected stays between anchor and itemCount - anchor,
        // where scrollTarget = selected·13 - viewHeight / 2 actually moves. With viewHeight 200,
        // anchor is 7, and selected 7 gives -9, clamped to 0.
        if (mode == 2) {
            if (Game.keyDown[2]) {
                Game.keyPressed[2] = false;
                selected--;
                if (selected < 0) {
                    selected = 0;
                }
                if (mode == 2 && selected < anchor && anchor < itemCount) {
                    selected = anchor;
                }
                moved = true;
            } else if (Game.keyDown[8]) {
                Game.keyPressed[8] = false;
                selected++;
                if (selected >= itemCount) {
                    selected = itemCount - 1;
                }
                if (mode == 2 && selected > itemCount - anchor && anchor < itemCount) {
                    selected = itemCount - anchor;
                }
                moved = true;
            }
        }
        // Keys 2 and 8 move a row and wrap between the ends; keys 4 and 6 move a cell. Keys 4 and
        // 6 turn the page at the first or last column, or at the last item on the item page. With
        // one column, as on the info and text pages, they always turn the page.
        if (Game.keyPressed[2]) {
            Game.keyPressed[2] = false;
            selected -= columns;
            if (selected < 0) {
                selected = itemCount - 1;
            }
            moved = true;
        } else if (Game.keyPressed[4]) {
            Game.keyPressed[4] = false;
            if (selected % columns == 0) {
                slideOut();
                switchPage(-1);
            } else {
                selected--;
            }
            if (selected < 0) {
                selected = 0;
            }
            moved = true;
        } else if (Game.keyPressed[6]) {
            Game.keyPressed[6] = false;
            if (selected % columns == columns - 1 || (selected == itemCount - 1 && mode == 1)) {
                slideIn();
                switchPage(1);
            } else {
                selected++;
            }
            if (selected >= itemCount) {
                selected = itemCount - 1;
            }
            moved = true;
        } else if (Game.keyPressed[8]) {
            Game.keyPressed[8] = false;
            selected += columns;
            if (selected >= itemCount) {
                selected = 0;
            }
            moved = true;
        }
        // Centres the selected row with row·cellSize - viewHeight / 2. On the info page cellSize
        // is 1, so selected·20 is added as well. For example, entry 5 in a 180 px view gives 5 -
        // 90 + 100 = 15.
        if (moved) {
            resetScroll();
            scrollTarget = (selected / columns) * cellSize - viewHeight / 2;
            if (mode == 0 && selected > 0) {
                scrollTarget += selected * 20;
            }
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }
            if (scrollTarget > scrollMax) {
                scrollTarget = scrollMax;
            }
            // At the first or last entry the scroll jumps to the target instead of easing.
            if (selected >= itemCount - 1 || selected == 0) {
                scrollY = scrollTarget;
            }
        }
        super.update();
    }

    /**
     * direction is -1, 0 or 1; 0 recomputes the current page's layout without moving the titles.
     * Each step shifts the titles by centerX + 50, and a title pushed past the far edge reappears
     * beyond the opposite one, so the three rotate.
     */
    private void switchPage(int direction) {
        int preferredSize;
        selected = 0;
        mode += direction;
        if (mode < 0) {
            mode = 2;
        }
        if (mode > 2) {
            mode = 0;
        }
        slideOffset = direction * 5;
        if (direction == -1) {
            for (int i = 0; i < 3; i++) {
                slides[i].targetX += Game.centerX + 50;
                if (slides[i].targetX >= Game.width + (Game.centerX + 50)) {
                    slides[i].x = slides[i].targetX = -50;
                }
            }
        } else if (direction == 1) {
            for (int i = 0; i < 3; i++) {
                slides[i].targetX -= Game.centerX + 50;
                if (slides[i].targetX <= -(Game.centerX + 50)) {
                    slides[i].x = slides[i].targetX = Game.width + 50;
                }
            }
        }
        targetOffset = -200 * mode;
        switch (mode) {
            case 0:
                // One entry per info line plus the avatar and status row at index 0; that makes 8
                // with the seven lines from fillInfoLines.
                itemCount = infoLines.length + 1;
                if (itemCount <= 0) {
                    itemCount = 1;
                }
                rowCount = itemCount;
                columns = 1;
                cellSize = 1;
                centerButton = null;
                leftButton = editButton;
                viewHeight = Game.height - 25 - Screen.lineHeight - Screen.footerHeight;
                break;

            case 1:
                itemCount = items.size();
                if (itemCount <= 0) {
                    itemCount = 1;
                }
                // Cells of about 40 px, or 35 on narrow screens, are stretched to fill the width.
                // A width of 240 gives 6 columns of 40, and 176 gives 176 / 35 = 5 columns of 35.
                preferredSize = 40;
                if (Game.width < 200) {
                    preferredSize = 35;
                }
                columns = Game.width / preferredSize;
                cellSize = Game.width / columns;
                rowCount = itemCount / columns;
                if (itemCount % columns != 0) {
                    rowCount++;
                }
                centerButton = chooseButton;
                leftButton = useButton;
                // Keeps 47 px below the grid for the detail panel that paintItems draws there.
                viewHeight = Game.height - 47 - 25 - Screen.lineHeight - Screen.footerHeight;
                break;

            case 2:
                if (lines != null) {
                    itemCount = lines.length;
                } else {
                    itemCount = 1;
                }
                if (itemCount <= 0) {
                    itemCount = 1;
                }
                rowCount = itemCount;
                columns = 1;
                cellSize = 13;
                centerButton = null;
                leftButton = null;
                viewHeight = Game.height - 25 - Screen.lineHeight - Screen.footerHeight;
                // anchor is the line at mid-view, so starting on it puts scrollTarget at about 0,
                // the top.
                anchor = (viewHeight / 2) / cellSize;
                selected = anchor;
                break;

            default:
                break;
        }
        // The scroll limit is content height minus view height, never negative. The info page uses
        // a fixed content height of 200.
        scrollMax = rowCount * cellSize - viewHeight;
        if (mode == 0) {
            scrollMax = 200 - viewHeight;
        }
        if (scrollMax < 0) {
            scrollMax = 0;
        }
        // Arriving by a backward turn lands on the last cell of the first row, for example index 5
        // with six columns, so travel continues from the right edge.
        if (direction == -1) {
            selected = columns - 1;
            if (selected >= itemCount) {
                selected = itemCount - 1;
            }
        }
    }

    public final void paint(Graphics g) {
        // The item page's header shows points and gold; the other pages show the account.
        if (mode == 1) {
            Game.skin.paintHeader(g, "",
                    new StringBuffer().append(GameMidlet.user.points).append(" - ").append(Game.formatMoney(GameMidlet.user.gold)).append("lượng").toString(), "");
        } else {
            Game.skin.paintHeader(g, "",
                    new StringBuffer().append("TK: ").append(GameMidlet.user.account).toString(),
                    "");
        }
        // Arrows are drawn only while no title moves. slideOffset shifts the left arrow while it
        // is negative and the right arrow while it is positive.
        if (animating == false) {
            Sprites.load();
            Sprites.icons.draw(0, Game.centerX - 60 + (slideOffset >= 0 ? 0 : slideOffset), 4, Sprite.TRANS_MIRROR_ROT270, g);
            Sprites.icons.draw(0, Game.centerX + 50 + (slideOffset <= 0 ? 0 : slideOffset), 4, Sprite.TRANS_MIRROR_ROT90, g);
        }
        // Clips titles to a strip 20 px in from each side, so off-screen titles stay hidden.
        g.setClip(20, -4, Game.width - 40, 40);
        for (int i = 0; i < 3; i++) {
            Fonts.tab.drawString(g, TAB_TITLES[i], slides[i].x, slides[i].y, 2);
        }
        // The content origin sits lineHeight + 25 below the top and is clipped to viewHeight, then
        // shifted up by scrollY. The page painters draw in content coordinates.
        g.translate(0, Screen.lineHeight + 25);
        g.setClip(1, 1, Game.width - 2, viewHeight - 1);
        g.translate(0, -scrollY);
        g.translate(offsetX, 0);
        switch (mode) {
            case 0:
                paintInfo(g);
                break;

            case 1:
                paintItems(g);
                break;

            case 2:
                paintLines(g);
                break;

            default:
                break;
        }
        super.paint(g);
    }

    /**
     * Each line takes cellSize (13) px. Lines longer than one character that start with a backtick
     * use the normal font at x 8; all others use the small font at x 10.
     */
    private void paintLines(Graphics g) {
        if (lines == null) {
            return;
        }
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].length() > 1 && lines[i].charAt(0) == '`') {
                Fonts.normal.drawString(g, lines[i], 8, i * cellSize, 0);
            } else {
                Fonts.small.drawString(g, lines[i], 10, i * cellSize, 0);
            }
        }
    }

    /**
     * Restarts the name and description marquees so a newly selected item's text scrolls from its
     * start.
     */
    private void resetScroll() {
        itemScroll.x = 0;
        itemScroll.y = 1;
        nameScroll.x = 0;
        nameScroll.y = 1;
    }

    private void paintItems(Graphics g) {
        if (items.size() == 0) {
            return;
        }
        // Half of lastPos is the first cell's centre and centres the grid. For example, 240 px
        // with 6 columns of 40 gives 40, so the centres are at 20, 60, …, 220. The same half
        // serves as the top margin.
        int lastPos = Game.width - (columns - 1) * cellSize;
        // Paints only rows inside the view; range.x and range.y are row bounds, multiplied by
        // columns to get item indices.
        Range range = Game.visibleRows(scrollY, cellSize, rowCount, viewHeight);
        int pos = range.x * columns;
        while (pos < range.y * columns) {
            if (pos >= items.size()) {
                break;
            }
            Item item = (Item) items.elementAt(pos);
            int posX = (lastPos / 2) + (pos % columns) * cellSize;
            int posY = (lastPos / 2) + (pos / columns) * cellSize + 2;
            Game.skin.paintSlot(g, posX - cellSize / 2, posY - cellSize / 2, cellSize, item.selected);
            item.template.paint(g, posX, posY, 3);
            pos++;
        }
        g.setColor(0xffffff);
        // Two rectangles offset by one pixel form a thicker frame around the selected cell.
        g.drawRect((lastPos / 2) + (selected % columns) * cellSize - cellSize / 2 + 1, (lastPos / 2) + (selected / columns) * cellSize - cellSize / 2 + 2, cellSize - 3, cellSize - 2);
        g.drawRect((lastPos / 2) + (selected % columns) * cellSize - cellSize / 2 + 2, (lastPos / 2) + (selected / columns) * cellSize - cellSize / 2 + 1 + 2, cellSize - 3, cellSize - 2);
        // Drops the scroll translation and moves below the grid, where a 56 px panel shows the
        // selected item's name, description and expiry.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(0, viewHeight + 25 + Screen.lineHeight);
        g.setClip(0, 0, Game.width, 56);
        Game.skin.paintSeparator(g, 1, 0, Game.width - 1, 0);
        int maxTextWidth = Game.width - 10;
        Item selectedItem = (Item) items.elementAt(selected);
        int nameLen = Fonts.normal.stringWidth(selectedItem.name);
        // Text wider than width - 10 scrolls as a marquee across its overflow beyond width - 15.
        if (nameLen > maxTextWidth) {
            Scroller.marquee(nameScroll, nameLen - (Game.width - 15));
        }
        Fonts.normal.drawString(g, selectedItem.name, 2 + nameScroll.x, 3, 0);
        int contentLen = Fonts.small.stringWidth(selectedItem.description);
        if (contentLen > maxTextWidth) {
            Scroller.marquee(itemScroll, contentLen - (Game.width - 15));
        }
        Fonts.small.drawString(g, selectedItem.description, 2 + itemScroll.x, 16, 0);
        String expiredText = new StringBuffer().append("HSD: ").append(selectedItem.expiry).toString();
        Fonts.small.drawString(g, expiredText, 2, 29, 0);
    }

    private void paintInfo(Graphics g) {
        // Nothing is drawn until showProfile supplies info.
        if (info == null) {
            return;
        }
        if (selected == 0) {
            Game.skin.paintSelection(g, 10, 10, 40, 40);
        }
        GameMidlet.user.paintAvatar(g, 30, 12);
        for (int i = 0; i < infoLines.length; i++) {
            if (i + 1 == selected) {
                // Highlight for entry i + 1, 20 px high and starting 3 px above its text.
                Game.skin.paintSelection(g, 5, 55 + i * 20 - 3, Game.width - 10, 20);
            }
            Fonts.small.drawString(g, infoLines[i], 10, 55 + i * 20, 0);
        }
        g.setColor(0xfffcab);
        g.fillRect(65, 18, Game.width - 75, 25);
        // The clip is offset by scrollY because drawing is still translated by -scrollY; it
        // confines the status to its box.
        g.setClip(65, scrollY + 1, Game.width - 75, viewHeight);
        int len = Fonts.normal.stringWidth(GameMidlet.user.status);
        // A status wider than the box scrolls, and a shorter one is centred in it.
        if (len > Game.width - 80) {
            Scroller.marquee(infoScroll, len - (Game.width - 80));
            Fonts.status.drawString(g, GameMidlet.user.status, 65 + infoScroll.x, 22, 0);
            return;
        }
        Fonts.status.drawString(g, GameMidlet.user.status, 65 + (Game.width - 75) / 2, 22, 2);
    }

    /**
     * Stores the status on the user, keeps info and rebuilds the seven lines. open then lands on
     * the info page before the dialog closes.
     */
    public final void showProfile(UserInfo info, String status) {
        GameMidlet.user.status = status;
        this.info = info;
        infoLines = new String[7];
        fillInfoLines();
        open();
        Game.closeDialog();
    }

    /**
     * Each empty field (an empty string, or 0 for gender and year) gets a placeholder line. The
     * indices follow activateItem, so city is 4 and id number is 5. Gender 1 gets one label and
     * any other nonzero value the other. The address keeps only its first line wrapped at width -
     * 40.
     */
    private void fillInfoLines() {
        infoScroll.x = 0;
        infoScroll.y = 1;
        if (info.name.equals("")) {
            infoLines[0] = "Họ tên: (chưa nhập tên)";
        } else {
            infoLines[0] = new StringBuffer().append("Họ tên: ").append(info.name).toString();
        }
        if (info.gender == 0) {
            infoLines[1] = "Giới tính: chưa nhập giới tính";
        } else {
            infoLines[1] = new StringBuffer().append("Giới tính: ").append(info.gender == 1 ? "Nam" : "Nữ").toString();
        }
        if (info.birthYear == 0) {
            infoLines[2] = "Sinh năm: (chưa nhập năm sinh)";
        } else {
            infoLines[2] = new StringBuffer().append("Sinh năm: ").append(info.birthYear).toString();
        }
        if (info.address.equals("")) {
            infoLines[3] = "Địa chỉ: (chưa nhập địa chỉ)";
        } else {
            infoLines[3] = new StringBuffer().append("Địa chỉ: ").append(Fonts.normal.wrap(info.address, Game.width - 40)[0]).toString();
        }
        if (info.idNumber.equals("")) {
            infoLines[5] = "Số CMND: (chưa nhập cmnd)";
        } else {
            infoLines[5] = new StringBuffer().append("Số CMND: ").append(info.idNumber).toString();
        }
        if (info.city.equals("")) {
            infoLines[4] = "Thành phố: (chưa nhập thành phố)";
        } else {
            infoLines[4] = new StringBuffer().append("Thành phố: ").append(info.city).toString();
        }
        infoLines[6] = "Mật khẩu: ***";
    }
    private int slideOffset = 0;

    public final void setItems(Vector items) {
        this.items = items;
    }

    /**
     * For each id, removes the first item whose template id matches, so a repeated id removes one
     * more item. Coins are updated only when they differ. switchPage(0) then recomputes the
     * current page's layout and resets selected to 0.
     */
    public final void removeItems(int[] itemIds, int coin, String text) {
        for (int i = 0; i < itemIds.length; i++) {
            for (int j = 0; j < items.size(); j++) {
                Item item = (Item) items.elementAt(j);
                if (itemIds[i] == item.template.id) {
                    items.removeElement(item);
                    break;
                }
            }
        }
        Game.showAlert(text);
        if (coin != GameMidlet.user.coins) {
            GameMidlet.user.setCoins(coin);
        }
        switchPage(0);
    }

    /**
     * Wraps the text to width - 20. itemCount for the text page is taken from it at the next
     * switchPage into that page.
     */
    public final void setLines(String s, String ac, String sans) {
        this.lines = Fonts.normal.wrap(s, Game.width - 20);
    }

    /**
     * Clears the selection and scroll. If no inventory is set yet, it requests one and shows
     * loading instead of opening.
     */
    public final void reset() {
        selected = 0;
        scrollTarget = 0;
        scrollY = 0;
        if (items == null) {
            NetworkClient.getInstance().requestInventory();
            Game.showLoading();
            return;
        }
        open();
    }
    private int anchor = 0;
    private boolean animating = false;
    /**
     * Vertical drag distance from update, scaled for long content.
     */
    private int dragDelta = 0;
    public Vector items;
    private Button editButton;
    private Button useButton;
    private Button chooseButton;
    /**
     * Marquee states for the item description, the item name and the status, advanced by
     * Scroller.marquee.
     */
    private Range itemScroll = new Range(0, 1);
    private Range nameScroll = new Range(0, 1);
    private Range infoScroll = new Range(0, 1);

    /**
     * Shows text in a dialog whose close action is bound to this screen.
     */
    public final void showMessage(final String text) {
        Game.showDialog(text, new MessageClosedAction(this));
    }
    private Range[] slides;
    private String[] infoLines;
    private boolean confirmed;

    /**
     * These static accessors let other classes reach the private confirmed flag and rebuild the
     * info lines after info changes.
     */
    static boolean isConfirmed(ProfileScreen screen) {
        return screen.confirmed;
    }

    static void setConfirmed(ProfileScreen screen, boolean value) {
        screen.confirmed = value;
    }

    static void updateInfo(ProfileScreen screen) {
        screen.fillInfoLines();
    }
}
