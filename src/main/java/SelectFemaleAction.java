/**
 * Sets the edited profile's gender to 2, then passes the screen to EditProfileAction.edited.
 */
final class SelectFemaleAction implements Command {

    private ProfileScreen screen;

    SelectFemaleAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.info.gender = 2;
        EditProfileAction.edited(screen);
    }
}
