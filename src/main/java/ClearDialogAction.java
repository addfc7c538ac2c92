/**
 * Command that dismisses the current dialog by clearing Game.activeDialog.
 */
final class ClearDialogAction implements Command {

    public final void run() {
        Game.activeDialog = null;
    }
}
