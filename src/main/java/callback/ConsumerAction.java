package callback;

/**
 * A view that can be asked to redraw itself with its current state (StepSeekBar).
 */
public interface ConsumerAction {
    void refresh();
}
