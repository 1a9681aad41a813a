package app.callable;

/**
 * Receiver markers for callable references.
 */
public final class Receivers {

    /**
     * Stands for "no bound receiver": every receiver comes in as a call argument.
     */
    public static final Object NONE = new Object();

    /**
     * Only a holder of markers; compare receivers to NONE by identity.
     */
    private Receivers() {
    }
}
