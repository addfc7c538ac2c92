/*
 * A table screen whose state of bet, host, seated players and a delay is filled from server data
 * by restoreState. Depending on the action byte and which screen is current, restoreState opens
 * the gameplay screen or opens this one with a slide, and onAction removes the player with a given
 * id and picks a new host. handle sends the ready message, the menu button leaves the table, and
 * paintPlayers draws one seat per player.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GameScreen extends Screen implements ActionHandler {

    /**
     * Static, so the lobby menu can set them before any table screen exists.
     */
    static int roomNumber, tableNumber;
    int bet, hostId, readyDelay;
    Vector players = new Vector();
    Button readyButton = new Button("Sẵn sàng", new DelegateAction(this));
    Button startButton = new Button("Bắt đầu", new DelegateAction(this));
    Button menuButton = new Button("Rời bàn", new LeaveTableAction());

    public void handle() {
        NetworkClient.getInstance().ready();
    }

    public void restoreState(byte mapID, byte action, int now, int buttonTime, Vector gameData) {
        // The first player in the data is taken as the host.
        hostId = ((Player) gameData.elementAt(0)).id;
        players = gameData;
        // Kept as the time remaining, so buttonTime 1500 with now 1200 stores 300.
        readyDelay = buttonTime - now;
        // Action 1 goes to the gameplay screen, creating it on first use; otherwise this screen
        // opens unless it is already current.
        if (action == 1) {
            if (GameplayScreen.instance == null) {
                GameplayScreen.instance = new GameplayScreen();
            }
            GameplayScreen.instance.open();
        } else if (Game.currentScreen != this) {
            // Coming back from gameplay slides out; arriving from any other screen slides in.
            if (Game.currentScreen == GameplayScreen.instance) {
                slideOut();
            } else {
                slideIn();
            }
            open();
        }
    }

    public void onAction(int id) {
        Player gone = null;
        // Every player whose id differs is written to hostId in turn, so the last of them in list
        // order becomes host.
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            if (player.id == id) {
                gone = player;
            } else {
                hostId = player.id;
            }
        }
        players.removeElement(gone);
    }

    void postMessage(String text) {
        Game.showAlert(text);
    }

    void paintPlayers(Graphics g) {
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            // Seat i is centred in its half of the screen.
            int x = Game.width * (2 * i + 1) / 4;
            player.paintAvatar(g, x, 8);
            Fonts.normal.drawString(g, player.account, x, 44, 2);
            Fonts.small.drawString(g, "" + player.points, x, 58, 2);
            // The host label takes the place of the ready mark.
            if (player.id == hostId) {
                Fonts.small.drawString(g, "Chủ bàn", x, 70, 2);
            } else if (player.ready) {
                Fonts.small.drawString(g, "S.sàng", x, 70, 2);
            }
        }
    }

    void paintOverlay(Graphics g) {
        super.paint(g);
    }
}
