/**
 * Tells the server that the player leaves the table, then returns to the lobby menu.
 */
final class LeaveTableAction implements Command {

    public final void run() {
        NetworkClient.getInstance().leave();
        MenuScreen.instance.open();
    }
}
