/**
 * Command that sets the target menu's pendingIndex back to -1.
 */
final class ResetIndexAction implements Command {

    private MenuScreen target;

    ResetIndexAction(MenuScreen target) {
        this.target = target;
    }

    public final void run() {
        target.pendingIndex = -1;
    }
}
