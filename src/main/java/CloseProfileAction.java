/**
 * Leaving the profile sends it to the server only when it is marked as confirmed, which the shared
 * edit ending sets, and then returns to the lobby menu.
 */
final class CloseProfileAction implements Command {

    private ProfileScreen screen;

    CloseProfileAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (ProfileScreen.isConfirmed(screen)) {
            NetworkClient.getInstance().saveProfile(screen.info);
        }
        MenuScreen.instance.open();
    }
}
