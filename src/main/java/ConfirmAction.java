/**
 * Command that sets the target menu to mode -1 and ends its confirming state, asks ShopService to
 * join the current room and table, then closes the dialog.
 */
final class ConfirmAction implements Command {

    private MenuScreen target;

    ConfirmAction(MenuScreen target) {
        this.target = target;
    }

    public final void run() {
        MenuScreen.setMode(target, -1);
        target.confirming = false;
        ShopService.instance.join(GameScreen.roomNumber, GameScreen.tableNumber);
        Game.closeDialog();
    }
}
