/**
 * Stores the input dialog's text as the profile's id number, then refreshes, marks for saving and
 * closes.
 */
final class IdNumberInputAction implements Command {

    private ProfileScreen screen;

    IdNumberInputAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.info.idNumber = Game.inputDialog.textField.getString();
        EditProfileAction.edited(screen);
    }
}
