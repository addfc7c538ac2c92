// A small stand-in for the game server, which can't be had. It keeps its state in memory and
// computes every answer from it. Run: java stubs/GameServer.java [port] (5000 by default).
import java.io.*;
import java.net.*;
import java.util.*;

public class GameServer {

    // Client command -> its fields: S a UTF, i an int, n an int count then that many ints.
    static final String[] FIELDS = {"", "", "n", "SiiSSSS", "SS", "i", "iS", "", "i", "ii", "", ""};
    static final String[][] ITEMS = {
        {"Bùa may mắn", "May mắn hơn ở ván sau", "30 ngày"},
        {"Hoa hồng", "Tặng bạn bè", "7 ngày"},
        {"Túi xu", "Đổi lấy xu", "Vĩnh viễn"},
        {"Rương vàng", "Mở ra được nhiều xu", "90 ngày"}};
    static final int[] ITEM_COINS = {10, 5, 50, 100};
    static final long START = System.currentTimeMillis();
    static final Object lock = new Object();
    static final List<Player> players = new ArrayList<>();
    static final Map<String, Table> tables = new HashMap<>();

    static class Player {
        int id, points, coins = 100, gender, birthYear, wins;
        long gold = 50000;
        boolean ready;
        String account, status = "", name = "", address = "", city = "", idNumber = "", password = "123456";
        List<Integer> items = new ArrayList<>(List.of(0, 1, 2, 3));
        List<Player> friends;
        OutputStream out;
        Table table;

        Player(int id, String account, int points) {
            this.id = id;
            this.account = account;
            this.points = points;
        }
    }

    // The seats, host first.
    static class Table extends ArrayList<Player> {
        final int room;
        boolean playing;

        Table(int room) {
            this.room = room;
        }
    }

    // A message is built whole, then written under its connection's lock.
    static class Msg extends DataOutputStream {
        Msg(int command) throws IOException {
            super(new ByteArrayOutputStream());
            writeByte(command);
        }

        Msg put(Object... fields) throws IOException {
            for (Object field : fields) {
                if (field instanceof String s) {
                    writeUTF(s);
                } else if (field instanceof Long l) {
                    writeLong(l);
                } else if (field instanceof Byte b) {
                    writeByte(b);
                } else {
                    writeInt((Integer) field);
                }
            }
            return this;
        }

        Msg players(List<Player> list) throws IOException {
            put(list.size());
            for (Player p : list) {
                put(p.id, p.account, p.points);
                writeBoolean(p.ready);
            }
            return this;
        }

        void to(Player p) {
            synchronized (p.out) {
                try {
                    ((ByteArrayOutputStream) out).writeTo(p.out);
                    p.out.flush();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void main(String[] args) throws IOException {
        for (int i = 1; i <= 25; i++) {
            players.add(new Player(1000 + i, "banchoi" + i, i * 419 % 2500 + 100));
        }
        ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 5000);
        System.out.println("GameServer on port " + server.getLocalPort());
        for (int id = 1; ; id++) {
            Socket socket = server.accept();
            Player guest = new Player(id, "khach" + id, 1000);
            new Thread(() -> serve(socket, guest)).start();
        }
    }

    static void serve(Socket socket, Player me) {
        try (socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            me.out = socket.getOutputStream();
            synchronized (lock) {
                me.friends = new ArrayList<>(players.subList(0, 15));
                players.add(me);
            }
            new Msg(1).put(me.id, me.account, me.points, me.gold, me.coins, me.status).to(me);
            try {
                while (true) {
                    int command = in.readByte();
                    List<Integer> ints = new ArrayList<>();
                    List<String> texts = new ArrayList<>();
                    for (char f : FIELDS[command].toCharArray()) {
                        if (f == 'S') {
                            texts.add(in.readUTF());
                        } else {
                            for (int k = f == 'n' ? in.readInt() : 1; k > 0; k--) {
                                ints.add(in.readInt());
                            }
                        }
                    }
                    synchronized (lock) {
                        handle(me, command, ints, texts);
                    }
                }
            } finally {
                synchronized (lock) {
                    leave(me);
                }
            }
        } catch (IOException e) {
        }
    }

    static void handle(Player me, int command, List<Integer> ints, List<String> texts) throws IOException {
        switch (command) {
            case 1 -> {
                Msg m = new Msg(2).put(me.name, me.gender, me.birthYear, me.address, me.city, me.idNumber, me.status,
                        "`Thành tích\nThắng: " + me.wins + "\nĐiểm: " + me.points, me.items.size());
                for (int id : me.items) {
                    m.put(id).put((Object[]) ITEMS[id]);
                }
                m.to(me);
            }
            case 2 -> {
                List<Integer> used = new ArrayList<>();
                for (Integer id : ints) {
                    if (me.items.remove(id)) {
                        used.add(id);
                        me.coins += ITEM_COINS[id];
                    }
                }
                new Msg(3).put(used.size()).put(used.toArray()).put(me.coins, "Đã sử dụng " + used.size() + " vật phẩm").to(me);
            }
            case 3 -> {
                me.name = texts.get(0);
                me.gender = ints.get(0);
                me.birthYear = ints.get(1);
                me.address = texts.get(1);
                me.city = texts.get(2);
                me.idNumber = texts.get(3);
                me.status = texts.get(4);
                new Msg(4).put("Đã lưu thông tin").to(me);
            }
            case 4 -> {
                boolean right = me.password.equals(texts.get(0));
                if (right) {
                    me.password = texts.get(1);
                }
                new Msg(4).put(right ? "Đổi mật khẩu thành công" : "Mật khẩu cũ không đúng").to(me);
            }
            case 5 -> list(me, 0, ints.get(0), me.friends);
            case 6 -> {
                String filter = texts.get(0).toLowerCase();
                list(me, 1, ints.get(0), players.stream().filter(p -> p.account.toLowerCase().contains(filter)).toList());
            }
            case 7 -> {
                List<Player> ranking = new ArrayList<>(players);
                ranking.sort((a, b) -> b.points - a.points);
                list(me, 3, 0, ranking);
            }
            case 8 -> {
                Player gone = me.friends.stream().filter(p -> p.id == ints.get(0)).findFirst().get();
                me.friends.remove(gone);
                list(me, 0, 0, me.friends);
                new Msg(9).put("Đã xóa " + gone.account).to(me);
            }
            case 9 -> join(me, ints.get(0), ints.get(1));
            case 10 -> ready(me);
            case 11 -> leave(me);
        }
    }

    // Ten a page; the ranking (type 3) goes whole.
    static void list(Player me, int type, int page, List<Player> all) throws IOException {
        int from = Math.min(page * 10, all.size());
        new Msg(5).put((byte) type, page)
                .players(type == 3 ? all : all.subList(from, Math.min(from + 10, all.size()))).to(me);
    }

    static void join(Player me, int room, int number) throws IOException {
        leave(me);
        Table table = tables.computeIfAbsent(room + "," + number, k -> new Table(room));
        if (table.size() == 2) {
            new Msg(9).put("Bàn đã đủ người").to(me);
            return;
        }
        table.add(me);
        me.table = table;
        sendTable(table, null);
        for (Player p : table) {
            if (p != me) {
                new Msg(8).put(me.account + " vào bàn").to(p);
            }
        }
    }

    static void ready(Player me) throws IOException {
        Table table = me.table;
        if (table == null) {
            return;
        } else if (table.get(0) != me) {
            me.ready = !me.ready;
            sendTable(table, me);
        } else if (table.size() == 2 && table.get(1).ready) {
            table.playing = true;
            sendTable(table, null);
        } else {
            new Msg(8).put("Đối thủ chưa sẵn sàng").to(me);
        }
    }

    static void leave(Player me) throws IOException {
        Table table = me.table;
        if (table == null) {
            return;
        }
        table.remove(me);
        me.table = null;
        me.ready = false;
        for (Player p : table) {
            if (table.playing) {
                p.wins++;
            }
            p.ready = false;
            new Msg(7).put(me.id).to(p);
        }
        table.playing = false;
        sendTable(table, null);
    }

    // The seat that just toggled ready gets buttonTime = now + 20.
    static void sendTable(Table table, Player toggled) throws IOException {
        int now = (int) ((System.currentTimeMillis() - START) / 50);
        for (Player p : table) {
            new Msg(6).put(table.room * 1000, (byte) table.room, (byte) (table.playing ? 1 : 0), now, p == toggled ? now + 20 : now)
                    .players(table).to(p);
        }
    }
}
