final class UseItemsAction implements Command {

    private ProfileScreen screen;

    UseItemsAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.submitSelected();
        Game.showWaiting("Đang sử dụng...");
    }
}
