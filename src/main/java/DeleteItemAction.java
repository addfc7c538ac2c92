/**
 * Command that requests deletion of the player at the scroller's selected index, then shows a
 * waiting dialog.
 */
final class DeleteItemAction implements Command {

    private Scroller owner;

    DeleteItemAction(Scroller owner) {
        this.owner = owner;
    }

    public final void run() {
        NetworkClient.getInstance().delete(((Player) owner.entries.elementAt(owner.selectedIndex)).id);
        Game.showWaiting("Đang xóa...");
    }
}
