/*
 * Shows the background and the players drawn by BattleScreen.instance, with that object's menu
 * button on the left soft key, copied in open before the screen becomes current.
 */
import javax.microedition.lcdui.Graphics;

public final class GameplayScreen extends Screen {

    static GameplayScreen instance;

    public final void open() {
        leftButton = BattleScreen.instance.menuButton;
        super.open();
    }

    public final void paint(Graphics g) {
        Game.skin.paintBackground(g);
        BattleScreen.instance.paintPlayers(g);
        super.paint(g);
    }
}
