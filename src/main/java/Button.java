/**
 * A soft-key or menu entry: the label painted for it and the command run when it is chosen.
 */
public final class Button {

    public String label;
    public Command action;

    public Button(String label, Command action) {
        this.label = label;
        this.action = action;
    }
}
