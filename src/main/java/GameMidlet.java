/*
 * Starts the program once: the game canvas, the lobby menu under a connecting notice, the loop
 * thread and a network connection to the URL in the Game-Server application property. A later
 * startApp, as after a pause, returns at once, so no second canvas or connection is made; user
 * holds the player that the server sends.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMidlet extends MIDlet {

    public static Player user;
    private Game game;

    /**
     * Shows the lobby behind a connecting notice that the server's USER message closes.
     */
    protected final void startApp() {
        if (game != null) {
            return;
        }
        game = new Game(Display.getDisplay(this));
        MenuScreen.instance.open();
        Game.showWaiting("Đang kết nối...");
        new Thread(game).start();
        NetworkClient.getInstance().connect(getAppProperty("Game-Server"));
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }
}
