/**
 * Copies the input dialog's text into the signed-in user's status, then reports the profile screen
 * as edited.
 */
final class StatusInputAction implements Command {

    private ProfileScreen screen;

    StatusInputAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        GameMidlet.user.status = Game.inputDialog.textField.getString();
        EditProfileAction.edited(screen);
    }
}
