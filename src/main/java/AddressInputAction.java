/**
 * Stores the input dialog's text as the profile address, then refreshes the profile, marks it for
 * saving and closes the dialog.
 */
final class AddressInputAction implements Command {

    private ProfileScreen screen;

    AddressInputAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.info.address = Game.inputDialog.textField.getString();
        EditProfileAction.edited(screen);
    }
}
