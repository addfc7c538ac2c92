/*
 * The one connection to the game server. connect stores the URL and starts a thread that opens it,
 * then waits for one command byte at a time and decodes that command's fields under the Game.class
 * lock, so screens change between loop frames. Request methods write a command byte and its int
 * and UTF fields from the calling thread. Both directions use DataInput and DataOutput encoding:
 * big-endian numbers and modified UTF-8 strings with a two-byte length. Any exception in the
 * reader ends it with a failure alert.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public final class NetworkClient implements Runnable {

    private static NetworkClient instance;
    private String url;
    private DataInputStream in;
    private DataOutputStream out;

    static NetworkClient getInstance() {
        // Created on first use.
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    void connect(String url) {
        this.url = url;
        new Thread(this).start();
    }

    public final void run() {
        try {
            // Opening happens on the reader thread, so startApp does not wait for the network.
            StreamConnection connection = (StreamConnection) Connector.open(url);
            in = connection.openDataInputStream();
            out = connection.openDataOutputStream();
            while (true) {
                // The command byte is awaited outside the lock, so the loop keeps running; the
                // fields of that command are read inside it.
                byte command = in.readByte();
                synchronized (Game.class) {
                    dispatch(command);
                }
            }
        } catch (Exception e) {
            // An end of stream also arrives here as an exception, so a closed connection shows the
            // same alert and the reader ends.
            Game.showAlert("Không kết nối được máy chủ");
        }
    }

    private void dispatch(byte command) throws IOException {
        switch (command) {
            case 1:
                // The user message: the shared player fields, gold as a long, coins and status;
                // closing the dialog removes the connecting notice.
                Player user = readPlayer();
                user.gold = in.readLong();
                user.coins = in.readInt();
                user.status = in.readUTF();
                GameMidlet.user = user;
                Game.closeDialog();
                break;

            case 2:
                // Profile: six user fields, a status, achievements, then an int count and that
                // many items of template id, name, description and expiry.
                UserInfo info = new UserInfo();
                info.name = in.readUTF();
                info.gender = in.readInt();
                info.birthYear = in.readInt();
                info.address = in.readUTF();
                info.city = in.readUTF();
                info.idNumber = in.readUTF();
                String status = in.readUTF();
                String achievements = in.readUTF();
                Vector items = new Vector();
                // A count of 0 or less reads no items.
                for (int n = in.readInt(); n > 0; n--) {
                    Item item = new Item();
                    item.template = new ItemTemplate(in.readInt());
                    item.name = in.readUTF();
                    item.description = in.readUTF();
                    item.expiry = in.readUTF();
                    items.addElement(item);
                }
                ProfileScreen screen = ProfileScreen.getInstance();
                screen.setItems(items);
                // Achievements fill the first line and the other two are left empty.
                screen.setLines(achievements, "", "");
                screen.showProfile(info, status);
                break;

            case 3:
                // Removal: a count, that many ids, then an int and a text.
                int[] ids = new int[in.readInt()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = in.readInt();
                }
                // Java evaluates arguments left to right, so the int is read before the text,
                // matching the order on the wire.
                ProfileScreen.getInstance().removeItems(ids, in.readInt(), in.readUTF());
                break;

            case 4:
                ProfileScreen.getInstance().showMessage(in.readUTF());
                break;

            case 5:
                // In argument order: a byte, an int, then the player list.
                Scroller.instance.setList(in.readByte(), in.readInt(), readPlayers());
                break;

            case 6:
                // Table state creates the screen on first use; the bet comes first, then in
                // argument order two bytes, two ints and the players.
                if (BattleScreen.instance == null) {
                    BattleScreen.instance = new BattleScreen();
                }
                BattleScreen.instance.bet = in.readInt();
                BattleScreen.instance.restoreState(in.readByte(), in.readByte(), in.readInt(), in.readInt(), readPlayers());
                break;

            case 7:
                // One int id is passed on to onAction.
                BattleScreen.instance.onAction(in.readInt());
                break;

            case 8:
                BattleScreen.instance.messages.addElement(in.readUTF());
                break;

            case 9:
                // The server's text is shown as a notice with a RefreshAction.
                Game.showDialog(in.readUTF(), new RefreshAction());
                break;
        }
    }

    private Player readPlayer() throws IOException {
        // The fields every player starts with: id, account, points; callers read any further
        // fields.
        Player player = new Player();
        player.id = in.readInt();
        player.account = in.readUTF();
        player.points = in.readInt();
        return player;
    }

    private Vector readPlayers() throws IOException {
        Vector players = new Vector();
        for (int n = in.readInt(); n > 0; n--) {
            Player player = readPlayer();
            // Each listed player is followed by its ready flag.
            player.ready = in.readBoolean();
            players.addElement(player);
        }
        return players;
    }

    // Integers go as int, Strings as UTF. A dropped connection is the reader thread's to report.
    private synchronized void send(int command, Object[] fields) {
        try {
            out.writeByte(command);
            for (int i = 0; i < fields.length; i++) {
                if (fields[i] instanceof String) {
                    out.writeUTF((String) fields[i]);
                } else {
                    out.writeInt(((Integer) fields[i]).intValue());
                }
            }
            // Flushed so that each command goes out at once.
            out.flush();
        } catch (Exception e) {
        }
    }

    void requestInventory() {
        send(1, new Object[0]);
    }

    void useItems(Vector items) {
        // A count comes first: items with template ids 7 and 9 give the fields 2, 7, 9.
        Object[] fields = new Object[items.size() + 1];
        fields[0] = new Integer(items.size());
        for (int i = 0; i < items.size(); i++) {
            fields[i + 1] = new Integer(((Item) items.elementAt(i)).template.id);
        }
        send(2, fields);
    }

    void saveProfile(UserInfo info) {
        // Status comes from the user set by the server's user message, so that message must have
        // arrived first.
        send(3, new Object[] {info.name, new Integer(info.gender), new Integer(info.birthYear), info.address, info.city, info.idNumber, GameMidlet.user.status});
    }

    void changePassword(String old, String newPassword) {
        send(4, new Object[] {old, newPassword});
    }

    void requestPage(int page) {
        send(5, new Object[] {new Integer(page)});
    }

    void searchPage(int page, String filter) {
        send(6, new Object[] {new Integer(page), filter});
    }

    void requestTop() {
        send(7, new Object[0]);
    }

    void delete(int id) {
        send(8, new Object[] {new Integer(id)});
    }

    void join(int room, int table) {
        send(9, new Object[] {new Integer(room), new Integer(table)});
    }

    void ready() {
        send(10, new Object[0]);
    }

    void leave() {
        send(11, new Object[0]);
    }
}
