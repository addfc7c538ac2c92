/**
 * The action that a button, dialog or menu entry runs when it is chosen.
 */
public interface Command {

    void run();
}
