/**
 * Submits the profile screen's selection and shows a waiting message, unless the screen holds no
 * items.
 */
final class UseItemsAction implements Command {

    private ProfileScreen screen;

    UseItemsAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // An empty inventory has nothing to send.
        if (screen.items.size() == 0) {
            return;
        }
        screen.submitSelected();
        Game.showWaiting("Đang sử dụng...");
    }
}
