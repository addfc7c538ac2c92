/**
 * Command that forwards run() to handle() on the ActionHandler given at construction.
 */
final class DelegateAction implements Command {

    private ActionHandler target;

    DelegateAction(ActionHandler target) {
        this.target = target;
    }

    public final void run() {
        target.handle();
    }
}
