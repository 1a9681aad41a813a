package lib.ut.view.customedit;

/**
 * Listeners of the mention edit views.
 */
public interface Listeners {

    /** Told of one result, for example the profile whose mention was removed. */
    interface ResultListener<T> {
        /**
         * Called once per result; each edit view picks T.
         */
        void onResult(T result);
    }
}
