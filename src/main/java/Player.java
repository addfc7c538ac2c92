/*
 * A player as read from the server: id, account, points and ready state for lists, plus gold,
 * coins and status for the user; paintAvatar draws avatar frame 0 with its top edge centred on x.
 */
import javax.microedition.lcdui.Graphics;

public class Player {

    public int id;
    public String account;
    public int points;
    public long gold;
    public int coins;
    public String status = "";
    public boolean ready;

    void setCoins(int coins) {
        this.coins = coins;
    }

    void paintAvatar(Graphics g, int x, int y) {
        Sprites.load();
        Sprites.avatars.draw(0, x - Sprites.avatars.size / 2, y, 0, g);
    }
}
