/**
 * Reads the typed birth year, storing 0 for an empty field and otherwise the parsed number;
 * non-digit text makes parseInt throw before anything is stored.
 */
final class BirthYearInputAction implements Command {

    private ProfileScreen screen;

    BirthYearInputAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        String year = Game.inputDialog.textField.getString();
        screen.info.birthYear = year.length() == 0 ? 0 : Integer.parseInt(year);
        EditProfileAction.edited(screen);
    }
}
