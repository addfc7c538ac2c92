/**
 * Sets the edited profile's gender to 1, then passes the screen to EditProfileAction.edited.
 */
final class SelectMaleAction implements Command {

    private ProfileScreen screen;

    SelectMaleAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.info.gender = 1;
        EditProfileAction.edited(screen);
    }
}
