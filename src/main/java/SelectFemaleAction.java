final class SelectFemaleAction implements Command {

    private ProfileScreen screen;

    SelectFemaleAction(ProfileScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.dialog.gender = 2;
        EditProfileAction.edited(screen);
    }
}
