/**
 * Sets the profile's city to the entry of ProfileScreen.CITIES at the index fixed at construction,
 * then ends the edit like the other profile inputs.
 */
final class CitySelectAction implements Command {

    private ProfileScreen screen;
    private int index;

    CitySelectAction(ProfileScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    public final void run() {
        screen.info.city = ProfileScreen.CITIES[index];
        EditProfileAction.edited(screen);
    }
}
