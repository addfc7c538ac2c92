/*
 * Holds the MIDP canvas and the program's shared state in static fields: screen size, current
 * screen, active dialog, the reused dialogs, and key and pointer state. A thread runs the loop:
 * under the Game.class lock it updates the active dialog if there is one, or else the screen,
 * ticks the screen and clears the per-frame key presses, then repaints. Key callbacks fold key
 * codes into twelve slots that screens and dialogs read, and the show and close methods swap the
 * active dialog and put the canvas back on display.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class Game extends Canvas implements Runnable {

    public static int width;
    public static int height;
    public static int centerX;
    public static int centerY;
    public static int frameCount;
    public static Screen currentScreen;
    public static Skin skin = new Skin();
    public static Dialog activeDialog;
    public static InputDialog inputDialog;
    public static PopupMenu popupMenu;
    public static PasswordDialog passwordDialog;
    // 0-9 the digits (arrows as 2/4/6/8, fire as 5), 10 the left and 11 the right soft key.
    public static boolean[] keyDown = new boolean[12];
    /**
     * True from a press until the end of the next loop pass, while keyDown follows whether the key
     * is held.
     */
    public static boolean[] keyPressed = new boolean[12];
    public static int pointerX;
    public static int pointerY;
    /**
     * The y where the current press began, unlike pointerY, which follows the drag.
     */
    public static int pointerStartY;
    public static boolean pointerReleased;
    public static boolean pointerDragged;
    static Display display;
    private static Game instance;

    Game(Display display) {
        // Full screen, so that the soft keys come as key codes.
        setFullScreenMode(true);
        // Kept so that showDialog and closeDialog can put this canvas back after a form was on
        // display.
        Game.display = display;
        instance = this;
        // Size is read once here; the centre is half of it, so 240x320 gives 120,160.
        width = getWidth();
        height = getHeight();
        centerX = width / 2;
        centerY = height / 2;
        // One shared instance of each dialog, reused by every later open or show.
        inputDialog = new InputDialog();
        popupMenu = new PopupMenu();
        passwordDialog = new PasswordDialog();
    }

    /**
     * The loop, every 50 ms. The network thread changes the screens under the same lock.
     */
    public final void run() {
        while (true) {
            synchronized (Game.class) {
                // A dialog takes all input while it is up, but the screen still ticks below it, so
                // its scrolling and slides go on.
                if (activeDialog != null) {
                    activeDialog.update();
                } else {
                    currentScreen.update();
                }
                currentScreen.tick();
                // Cleared before painting, so that no key comes and goes unseen meanwhile.
                for (int i = 0; i < 12; i++) {
                    keyPressed[i] = false;
                }
                // Drag state is cleared only after the update of the frame following a release, so
                // that update still sees pointerDragged true at the released position.
                if (pointerReleased) {
                    pointerReleased = false;
                    pointerDragged = false;
                }
            }
            // Painting runs outside the lock because paint takes it itself; serviceRepaints waits
            // until that painting is done.
            repaint();
            serviceRepaints();
            frameCount++;
            try {
                // The sleep is a fixed 50 ms, so one frame lasts 50 ms plus the update and paint
                // time.
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    protected final void paint(Graphics g) {
        synchronized (Game.class) {
            currentScreen.paint(g);
            if (activeDialog != null) {
                activeDialog.paint(g);
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        setKey(keyCode, true);
    }

    protected final void keyReleased(int keyCode) {
        setKey(keyCode, false);
    }

    private void setKey(int keyCode, boolean down) {
        int key;
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            // Digit keys map to slots 0-9 by their offset from KEY_NUM0.
            key = keyCode - KEY_NUM0;
        } else if (keyCode == -6 || keyCode == -7) {
            // The soft keys, -6 and -7, as 10 and 11.
            key = 4 - keyCode;
        } else {
            int action = getGameAction(keyCode);
            // Arrows and fire share the slots of 2, 4, 6, 8 and 5, so screens treat them alike;
            // any other key gives -1 and is dropped.
            key = action == UP ? 2 : action == DOWN ? 8 : action == LEFT ? 4 : action == RIGHT ? 6 : action == FIRE ? 5 : -1;
        }
        if (key >= 0) {
            keyDown[key] = down;
            // OR keeps a press visible even if the key is released before the loop clears it; a
            // release never clears keyPressed.
            keyPressed[key] |= down;
        }
    }

    /**
     * A press starts a drag that lasts, frame by frame, until the frame of the release.
     */
    protected final void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = pointerStartY = y;
        pointerDragged = true;
    }

    protected final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerReleased(int x, int y) {
        // Records the final position first, then flags the release for the loop.
        pointerDragged(x, y);
        pointerReleased = true;
    }

    public static boolean pointerIn(int x, int y, int w, int h) {
        // The rectangle is half-open: a pointer at exactly x + w or y + h is outside.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /**
     * The rows that show in the view: x the first, y one past the last.
     */
    public static Range visibleRows(int scrollY, int cellSize, int count, int viewHeight) {
        // Example: scrollY 20, cellSize 15, count 10, viewHeight 60 give first 20/15 = 1 and last
        // 80/15 + 1 = 6, so rows 1 to 5.
        int last = (scrollY + viewHeight) / cellSize + 1;
        return new Range(Math.max(0, scrollY / cellSize), Math.min(count, last));
    }

    public static String formatMoney(long money) {
        StringBuffer text = new StringBuffer().append(money);
        // Dots go in every three digits from the right: 1234567 becomes 1234.567 at index 4 and
        // then 1.234.567 at index 1.
        for (int i = text.length() - 3; i > 0; i -= 3) {
            text.insert(i, '.');
        }
        return text.toString();
    }

    public static void showDialog(String text, Command action) {
        // Replacing activeDialog drops any dialog already up, and setCurrent brings the canvas
        // back if a form was showing.
        activeDialog = new Dialog(text, action);
        display.setCurrent(instance);
    }

    public static void showAlert(String text) {
        showDialog(text, new ClearDialogAction());
    }

    public static void showWaiting(String text) {
        // With no action the notice ignores every key until it is replaced or closed, while
        // showAlert's notice has an action and answers the soft keys.
        showDialog(text, null);
    }

    public static void showLoading() {
        showWaiting("Đang tải...");
    }

    public static void closeDialog() {
        activeDialog = null;
        display.setCurrent(instance);
    }
}
