/**
 * Closes the dialog; the screen given at construction is not kept.
 */
final class MessageClosedAction implements Command {

    MessageClosedAction(ProfileScreen screen) {
    }

    public final void run() {
        Game.closeDialog();
    }
}
