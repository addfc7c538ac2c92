/*
 * Reuses the input form for a password change, adding a second, masked field for the new password.
 * show opens the form with itself as the OK action and becomes the active dialog; run sends the
 * old and new passwords and shows a waiting notice.
 */
import javax.microedition.lcdui.TextField;

/**
 * The input form with a second field: the old password, then the new one.
 */
public final class PasswordDialog extends InputDialog implements Command {

    TextField newPassword = new TextField("Mật khẩu mới", "", 20, TextField.PASSWORD);

    PasswordDialog() {
        textField.setLabel("Mật khẩu cũ");
        form.append(newPassword);
    }

    public final void show(ProfileScreen screen) {
        open("Đổi mật khẩu", this, 0);
        // This must follow open, which sets the first field to any text.
        textField.setConstraints(TextField.PASSWORD);
        newPassword.setString("");
        Game.activeDialog = this;
    }

    public final void run() {
        NetworkClient.getInstance().changePassword(textField.getString(), newPassword.getString());
        Game.showWaiting("Đang gửi...");
    }
}
