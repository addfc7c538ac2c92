/**
 * Stores the input dialog's text as the profile name, then ends the edit.
 */
final class NameInputAction implements Command {

    private ProfileScreen screen;

    NameInputAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.info.name = Game.inputDialog.textField.getString();
        EditProfileAction.edited(screen);
    }
}
