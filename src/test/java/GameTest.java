/*
 * Drives the game in a headless MicroEmulator against a GameServer process on a free local port,
 * and checks screens, dialogs and fields after simulated key presses and taps. Setup lets the game
 * fail to connect first, then starts the server and connects again, so the first test can check
 * the no-server message. Extra Peer sockets join tables as the other player. Server state and the
 * game's singletons carry over between tests, so each test starts from the menu with no dialog,
 * and every table-joining test uses its own room and table.
 */
import static org.junit.Assert.*;

import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.junit.*;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The game in MicroEmulator against the stand-in server; a raw socket client takes the other seat.
 */
public class GameTest {

    /**
     * Key codes the tests send for the left and right buttons; digit keys are sent as their
     * character codes.
     */
    static final int LEFT = -6, RIGHT = -7;
    static Process server;
    static Game game;
    static int port;
    static String noServerText;
    static List<Peer> peers = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        // Binding port 0 yields a free port, which is closed again at once, so nothing listens on
        // it when the game first tries to connect.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Path jad = Files.createTempFile("game", ".jad");
        Files.writeString(jad, "Game-Server: socket://localhost:" + port + "\n");
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--propertiesjad", jad.toString(), "GameMidlet"});
        // With no server yet, the first dialog that has an action is the connection failure, and
        // its text is kept for the first test.
        waitFor(() -> Game.activeDialog != null && Game.activeDialog.action != null);
        game = (Game) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        noServerText = Game.activeDialog.text;
        // The server starts only after that failure has been seen; starting it earlier would let
        // the game connect at once.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/GameServer.java", "" + port).start();
        // Its first line says it listens.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        NetworkClient.getInstance().connect("socket://localhost:" + port);
        waitFor(() -> GameMidlet.user != null);
    }

    @AfterClass
    public static void stop() {
        server.destroy();
    }

    @Before
    public void lobby() {
        synchronized (Game.class) {
            Game.closeDialog();
            MenuScreen.instance.open();
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about five seconds, and the final assert fails the
        // test if the condition still does not hold.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void keys(int... codes) throws InterruptedException {
        for (int code : codes) {
            // Each key is held 40 ms, then followed by 80 ms before the next, about 120 ms a key.
            game.keyPressed(code);
            Thread.sleep(40);
            game.keyReleased(code);
            Thread.sleep(80);
        }
    }

    static void waitForText(String text) throws InterruptedException {
        waitFor(() -> Game.activeDialog != null && text.equals(Game.activeDialog.text));
    }

    static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the owner's own class, not its superclasses, and any
            // reflection failure is rethrown unchecked.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static ProfileScreen openProfile() throws InterruptedException {
        keys(LEFT, '5');
        ProfileScreen profile = ProfileScreen.getInstance();
        waitFor(() -> Game.currentScreen == profile && Game.activeDialog == null);
        return profile;
    }

    static void seated(int players) throws InterruptedException {
        waitFor(() -> Game.currentScreen == BattleScreen.instance && BattleScreen.instance.players.size() == players);
    }

    /** The other seat: it reads only what it needs to wait for. Kept, so that its socket stays open. */
    static class Peer {
        DataInputStream in;
        DataOutputStream out;
        String account;

        Peer() throws IOException {
            Socket socket = new Socket("localhost", port);
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            // USER: command and id, the account, then points, gold, coins and an empty status.
            in.readFully(new byte[5]);
            account = in.readUTF();
            // Skipping fixed byte counts works only while the account's status is empty; a longer
            // status would leave its bytes unread and shift every later read.
            in.readFully(new byte[18]);
            peers.add(this);
        }

        void send(int... fields) throws IOException {
            // Command byte first, then every other field as a four-byte int, so send(9, 3, 1)
            // writes 9 bytes.
            out.writeByte(fields[0]);
            for (int i = 1; i < fields.length; i++) {
                out.writeInt(fields[i]);
            }
            out.flush();
        }

        /** Sends JOIN and returns the answer: 6 TABLE or 9 ALERT. */
        int join(int room, int table) throws IOException {
            send(9, room, table);
            // Only the first byte of the reply is read, and the rest of that message stays in the
            // stream, which this class never reads again.
            return in.readByte();
        }
    }

    @Test
    public void startSaysWhenThereIsNoServerThenConnectsAsGuest() {
        assertEquals("Không kết nối được máy chủ", noServerText);
        assertTrue(GameMidlet.user.account.startsWith("khach"));
        assertEquals(176, Game.width);
    }

    @Test
    public void lobbyPicksRoomAndTableGoesBackAndJoins() throws Exception {
        keys(RIGHT, '8', '5');
        assertEquals(1, MenuScreen.instance.pendingIndex);
        keys(RIGHT);
        assertEquals(-1, MenuScreen.instance.pendingIndex);
        keys('8', '5', '8', '8', '5');
        waitForText("Vào phòng 2 bàn 3?");
        assertTrue(MenuScreen.instance.confirming);
        keys('5');
        waitFor(() -> Game.currentScreen == BattleScreen.instance);
        // The server sends 1000 times the room number first in its table message, so room 2 gives
        // a bet of 2000.
        assertEquals(2000, BattleScreen.instance.bet);
        assertEquals("Bắt đầu", BattleScreen.instance.centerButton.label);
        keys(LEFT);
        waitFor(() -> Game.currentScreen == MenuScreen.instance);
    }

    @Test
    public void fullTableIsRefused() throws Exception {
        // Both peers stay connected and seated for the whole run, so table 1,1 is full from here
        // on and the game's own join is refused.
        assertEquals(6, new Peer().join(1, 1));
        assertEquals(6, new Peer().join(1, 1));
        ShopService.instance.join(1, 1);
        waitForText("Bàn đã đủ người");
    }

    @Test
    public void hostStartsMatchOnceGuestIsReadyAndWinsWhenGuestLeaves() throws Exception {
        ShopService.instance.join(3, 1);
        seated(1);
        Peer guest = new Peer();
        guest.send(9, 3, 1);
        seated(2);
        waitFor(() -> BattleScreen.instance.messages.contains(guest.account + " vào bàn"));
        keys('5');
        // The host's start is refused while the guest is not ready, and the guest's command 10
        // then toggles its ready flag.
        waitFor(() -> BattleScreen.instance.messages.contains("Đối thủ chưa sẵn sàng"));
        guest.send(10);
        waitFor(() -> ((Player) BattleScreen.instance.players.elementAt(1)).ready);
        keys('5');
        waitFor(() -> Game.currentScreen == GameplayScreen.instance);
        assertSame(BattleScreen.instance.menuButton, GameplayScreen.instance.leftButton);
        // Command 11 makes the guest leave mid-match, so the server counts a win for the remaining
        // seat and sends it the leave.
        guest.send(11);
        waitForText("Đối thủ thoát ngang khỏi bàn. Bạn giành chiến thắng");
        waitFor(() -> Game.currentScreen == BattleScreen.instance);
        assertEquals(1, BattleScreen.instance.players.size());
        keys('5', LEFT);
    }

    @Test
    public void guestReadyButtonTogglesAndHidesWhileDelayRuns() throws Exception {
        // The peer joins first and becomes host, so the game takes the guest seat with a ready
        // button.
        new Peer().join(3, 2);
        ShopService.instance.join(3, 2);
        seated(2);
        assertSame(BattleScreen.instance.menuButton, BattleScreen.instance.leftButton);
        assertEquals("Sẵn sàng", BattleScreen.instance.readyButton.label);
        keys('5');
        // After a toggle, the server sets that seat's button time 20 ticks of 50 ms, about one
        // second, ahead, and the centre button is hidden until then.
        waitFor(() -> BattleScreen.instance.centerButton == null);
        assertEquals("Không s.sàng", BattleScreen.instance.readyButton.label);
        waitFor(() -> BattleScreen.instance.centerButton == BattleScreen.instance.readyButton);
        keys(LEFT);
    }

    @Test
    public void profileTabsChangeByKeysAndTapsAndInfoScrolls() throws Exception {
        ProfileScreen profile = openProfile();
        assertEquals("Sửa đổi", profile.leftButton.label);
        // The second info row, the gender.
        int row = Screen.lineHeight + 25 + 80;
        game.pointerPressed(60, row);
        game.pointerReleased(60, row);
        Thread.sleep(150);
        assertEquals(2, field(profile, "selected"));
        keys('6');
        assertEquals("Sử dụng", profile.leftButton.label);
        keys('4');
        assertEquals("Sửa đổi", profile.leftButton.label);
        game.pointerPressed(150, 12);
        game.pointerReleased(150, 12);
        Thread.sleep(150);
        assertEquals("Chọn", profile.centerButton.label);
        keys('4', '8', '8', '8', '8', '8');
        waitFor(() -> profile.scrollY > 0);
        keys(RIGHT);
    }

    @Test
    public void profileEditsShowAndAreSavedOnClose() throws Exception {
        ProfileScreen profile = openProfile();
        keys(LEFT);
        assertEquals(50, Game.inputDialog.textField.getMaxSize());
        Game.inputDialog.textField.setString("Vui");
        Game.inputDialog.commandAction(Game.inputDialog.ok, null);
        keys('8', LEFT);
        Game.inputDialog.textField.setString("Lan");
        Game.inputDialog.commandAction(Game.inputDialog.ok, null);
        keys('8', LEFT, '8', '5', '8', LEFT);
        Game.inputDialog.textField.setString("");
        Game.inputDialog.commandAction(Game.inputDialog.ok, null);
        keys('8', '8', LEFT, '8', '5');
        String[] lines = (String[]) field(profile, "infoLines");
        assertEquals("Họ tên: Lan", lines[0]);
        assertEquals("Giới tính: Nữ", lines[1]);
        assertEquals("Sinh năm: (chưa nhập năm sinh)", lines[2]);
        assertEquals("Thành phố: tp.HCM", lines[4]);
        keys(RIGHT);
        waitForText("Đã lưu thông tin");
        UserInfo edited = profile.info;
        NetworkClient.getInstance().requestInventory();
        // The inventory answer replaces profile.info with a new object built from what the server
        // stored, so the checks below read saved values rather than the local edits.
        waitFor(() -> profile.info != edited && Game.activeDialog == null);
        assertEquals("Lan", profile.info.name);
        assertEquals("tp.HCM", profile.info.city);
        assertEquals("Vui", GameMidlet.user.status);
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        openProfile();
        keys('8', '8', '8', '8', '8', '8', '8', LEFT);
        Game.passwordDialog.textField.setString("sai");
        Game.passwordDialog.newPassword.setString("moi");
        Game.passwordDialog.commandAction(Game.passwordDialog.ok, null);
        waitForText("Mật khẩu cũ không đúng");
        // 5 closes the alert and the left button reopens the dialog; 123456 is the starting
        // password of every server account.
        keys('5', LEFT);
        Game.passwordDialog.textField.setString("123456");
        Game.passwordDialog.newPassword.setString("moi");
        Game.passwordDialog.commandAction(Game.passwordDialog.ok, null);
        waitForText("Đổi mật khẩu thành công");
    }

    @Test
    public void tickedItemsOrTheHighlightedOneAreUsed() throws Exception {
        ProfileScreen profile = openProfile();
        int count = profile.items.size();
        int coins = GameMidlet.user.coins;
        keys('6', '5', '6', '5', LEFT);
        waitForText("Đã sử dụng 2 vật phẩm");
        assertEquals(count - 2, profile.items.size());
        // The server removes each used item and adds its coin value, so the coins rise and the
        // list shrinks by the number used.
        assertTrue(GameMidlet.user.coins > coins);
        keys('5', LEFT);
        waitForText("Đã sử dụng 1 vật phẩm");
        assertEquals(count - 3, profile.items.size());
        // Uses the highlighted item one at a time until the list is empty; these items do not come
        // back for later tests in this run.
        while (!profile.items.isEmpty()) {
            keys('5', LEFT);
            waitForText("Đã sử dụng 1 vật phẩm");
        }
        // With nothing left, choosing and using do nothing, and the tabs still change.
        keys('5', '5', LEFT, '4');
        assertEquals("Sửa đổi", profile.leftButton.label);
    }

    @Test
    public void achievementsShowTheServerTextByLines() throws Exception {
        ProfileScreen profile = openProfile();
        keys('4');
        assertNull(profile.leftButton);
        String[] lines = (String[]) field(profile, "lines");
        assertEquals("`Thành tích", lines[0]);
        assertTrue(lines[1].startsWith("Thắng: "));
        keys('8');
        int moved = (Integer) field(profile, "selected");
        assertTrue(moved > 0);
        // One step back; a second press from the first line would wrap to the last.
        keys('2');
        assertEquals(moved - 1, field(profile, "selected"));
    }

    @Test
    public void friendsPageOnReachTheEndAndDelete() throws Exception {
        keys(LEFT, '8', '5');
        Scroller list = Scroller.instance;
        // The server gives each user its first 15 players as friends: 10 on page 0 and 5 on page
        // 1.
        waitFor(() -> Game.currentScreen == list && list.listType == 0 && list.entries.size() == 10);
        keys('5');
        waitFor(() -> list.page == 1 && list.entries.size() == 5);
        keys('5');
        waitForText("Hết danh sách");
        assertEquals(5, list.entries.size());
        keys('5');
        String account = ((Player) list.entries.elementAt(0)).account;
        keys(LEFT);
        waitForText("Đã xóa " + account);
        assertEquals(0, list.page);
        for (Object player : list.entries) {
            assertNotEquals(account, ((Player) player).account);
        }
    }

    @Test
    public void searchPagesWithItsFilterAndRankingPagesLocally() throws Exception {
        keys(LEFT, '8', '8', '5');
        // The server matches the filter case-insensitively, so banchoi1 and banchoi10 to banchoi19
        // give 11 results, 10 on the first page and 1 on the next.
        Game.inputDialog.textField.setString("CHOI1");
        Game.inputDialog.commandAction(Game.inputDialog.ok, null);
        Scroller list = Scroller.instance;
        waitFor(() -> list.listType == 1 && list.entries.size() == 10 && Game.activeDialog == null);
        keys('5');
        waitFor(() -> list.page == 1 && list.entries.size() == 1);
        assertNull(list.leftButton);
        keys(RIGHT, LEFT, '8', '8', '8', '5');
        waitFor(() -> list.listType == 3 && Game.currentScreen == list);
        Vector first = list.entries;
        assertTrue(((Player) first.elementAt(0)).points >= ((Player) first.elementAt(9)).points);
        keys('5');
        // The ranking came whole, so page 1 is set at once without waiting for the server, and it
        // continues the descending order of page 0.
        assertEquals(1, list.page);
        assertTrue(((Player) first.elementAt(9)).points >= ((Player) list.entries.elementAt(0)).points);
    }
}
