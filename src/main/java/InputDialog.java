/*
 * A dialog that swaps the canvas for a MIDP form with one text field and is reused for each
 * prompt. open sets the title, clears the field, chooses text or numeric input and shows the form;
 * the form's commands call commandAction, which runs the given action on OK and closes the dialog
 * on any other command. Callers that want it as the active dialog set Game.activeDialog
 * themselves.
 */
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * A form with one text field: OK runs the action, Cancel closes it.
 */
public class InputDialog extends Dialog implements CommandListener {

    public TextField textField = new TextField("", "", 100, TextField.ANY);
    protected Form form = new Form("");
    javax.microedition.lcdui.Command ok = new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1);

    InputDialog() {
        // Text and action are set by each open, so none are given here.
        super(null, null);
        form.append(textField);
        form.addCommand(ok);
        form.addCommand(new javax.microedition.lcdui.Command("Hủy", javax.microedition.lcdui.Command.CANCEL, 1));
        form.setCommandListener(this);
    }

    /**
     * type 0 takes any text, 1 numbers only.
     */
    public final void open(String title, Command action, int type) {
        this.action = action;
        text = title;
        form.setTitle(title);
        textField.setString("");
        textField.setMaxSize(100);
        textField.setConstraints(type == 1 ? TextField.NUMERIC : TextField.ANY);
        // While the form is current the canvas gets no keys; Game.closeDialog puts the canvas
        // back.
        Game.display.setCurrent(form);
    }

    public final void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        if (command == ok) {
            action.run();
        } else {
            Game.closeDialog();
        }
    }
}
