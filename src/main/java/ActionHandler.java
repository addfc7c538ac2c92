/**
 * One no-argument callback that MenuScreen and GameScreen implement for their own button handling.
 */
public interface ActionHandler {

    void handle();
}
