package app.math;

/**
 * Base of the holders of mathematical constants; it holds no state.
 */
public abstract class MathBase {

    /**
     * Protected so only subclasses construct it; there are no fields to set up.
     */
    protected MathBase() {
    }
}
