/**
 * Command that calls toggleSelected on the profile screen it was given.
 */
final class ToggleItemAction implements Command {

    private ProfileScreen screen;

    ToggleItemAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.toggleSelected();
    }
}
