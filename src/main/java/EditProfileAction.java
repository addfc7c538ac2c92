final class EditProfileAction implements Command {

    private ProfileScreen screen;

    EditProfileAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.activateItem();
    }

    // Shared ending of every profile edit: refresh the lines, mark for saving, close the dialog.
    static void edited(ProfileScreen screen) {
        ProfileScreen.updateInfo(screen);
        ProfileScreen.setConfirmed(screen, true);
        Game.closeDialog();
    }
}
