/*
 * Paints a table screen: the room and table numbers, the bet, the players and, below them, a list
 * of posted messages. Each tick it sets the centre soft key from the local user's role. slideOut
 * and slideIn set a horizontal offset that paint applies only to the table content, and tick
 * halves it back to zero, which gives a sliding transition. open clears the messages before the
 * parent opens.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BattleScreen extends GameScreen {

    public static BattleScreen instance;
    /**
     * Horizontal shift of the table content in pixels; it is 0 when the screen is at rest.
     */
    private int extraOffset;
    /**
     * Messages shown under the table, oldest first; open empties it.
     */
    Vector messages = new Vector();

    /**
     * Moves the content one screen width to the left; tick() eases it back.
     */
    public final void slideOut() {
        extraOffset = -Game.width;
    }

    /**
     * Moves the content two screen widths to the right; tick() eases it back.
     */
    public final void slideIn() {
        extraOffset = Game.width << 1;
    }

    public final void onAction(int id) {
        super.onAction(id);
        // If the parent's handling has switched the game to the gameplay screen, a notice is
        // posted into the message list.
        if (Game.currentScreen == GameplayScreen.instance) {
            postMessage("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
        }
    }

    public final void restoreState(byte mapID, byte action, int now, int buttonTime, Vector gameData) {
        super.restoreState(mapID, action, now, buttonTime, gameData);
        // After a restore, the left soft key is the menu button.
        leftButton = menuButton;
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, Game.width, Game.height);
        Game.skin.paintBackground(g);
        g.translate(extraOffset, 0);
        Fonts.normal.drawString(g, new StringBuffer("P ").append(GameScreen.roomNumber).append(" - B ").append(GameScreen.tableNumber).toString(), Game.centerX, Game.centerY - 30, 2);
        Fonts.money.drawString(g, new StringBuffer().append(Game.formatMoney(bet)).append("$").toString(), Game.centerX, Game.centerY - 15, 2);
        paintPlayers(g);
        // Undoes every translation, extraOffset included, so the messages stay put while the table
        // slides.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Game.width, Game.height);
        int y = Game.height - 10 - 55;
        // The newest message sits 65 px above the bottom edge, and older ones stack upward one
        // line each.
        for (int i = messages.size() - 1; i >= 0; i--) {
            Fonts.normal.drawString(g, (String) messages.elementAt(i), 10, y, 0);
            y -= Screen.lineHeight;
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Game.width, Game.height);
        super.paintOverlay(g);
    }

    public final void update() {
        super.update();
    }

    public final void open() {
        messages.removeAllElements();
        super.open();
    }
    private int cooldown = 0;

    public final void tick() {
        if (readyDelay > 0) {
            readyDelay--;
        }
        if (cooldown > 0) {
            cooldown--;
        }
        if (extraOffset != 0) {
            // Halves the offset each tick, and the arithmetic shift rounds toward negative
            // infinity. For example, 480 goes 240, 120, 60, 30, 15, 7, 3, 1, 0, but -240 goes
            // -120, -60, -30, -15, -8, -4, -2, -1 and then stays at -1.
            extraOffset += -extraOffset >> 1;
        }
        // Snaps the stuck value -1 to zero, since halving never clears it.
        if (extraOffset == -1) {
            extraOffset = 0;
        }

        // For a non-host, the centre key is the ready button, labelled from the local player's
        // ready flag and hidden while readyDelay runs after becoming ready. For the host it is the
        // start button. Only the first two entries of players are read, so the list must hold at
        // least two.
        if (hostId != GameMidlet.user.id) {
            centerButton = readyButton;
            readyButton.label = "Sẵn sàng";
            for (int i = 0; i < 2; i++) {
                Player member = (Player) players.elementAt(i);
                if (member.id == GameMidlet.user.id) {
                    if (!member.ready) {
                        if (Game.frameCount % 10 <= 5) {
                            continue;
                        }
                        readyButton.label = "Sẵn sàng";
                        continue;
                    }
                    readyButton.label = "Không s.sàng";
                    if (readyDelay > 0) {
                        centerButton = null;
                    }
                }
            }
        } else {
            centerButton = startButton;
            startButton.label = "Bắt đầu";
        }
        // The right soft key is cleared on every tick.
        rightButton = null;

    }
    private static String cachedText = null;
}
