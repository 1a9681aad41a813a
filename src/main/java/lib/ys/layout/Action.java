package lib.ys.layout;

/**
 * An action run on demand, such as the entry of a test list.
 */
public interface Action {
    /**
     * Takes and returns nothing, so all state comes from the implementer.
     */
    void execute();
}
