/**
 * Command that just closes the current dialog via Game.closeDialog.
 */
final class ReloadAction implements Command {

    public final void run() {
        Game.closeDialog();
    }
}
