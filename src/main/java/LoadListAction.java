/**
 * Command that loads the page after the scroller's current one. List type 0 requests it from the
 * network, and type 1 repeats the search with the stored filter; both show a waiting dialog. Type
 * 3 shows the page locally, and other types do nothing.
 */
final class LoadListAction implements Command {

    private Scroller owner;

    LoadListAction(Scroller owner) {
        this.owner = owner;
    }

    public final void run() {
        if (owner.listType == 0) {
            NetworkClient.getInstance().requestPage(owner.page + 1);
            Game.showWaiting("Lấy danh sách..");
            return;
        }
        if (owner.listType == 1) {
            NetworkClient.getInstance().searchPage(owner.page + 1, owner.filter);
            Game.showWaiting("Lấy danh sách..");
            return;
        }
        if (owner.listType == 3) {
            owner.showPage(owner.page + 1);
        }
    }
}
