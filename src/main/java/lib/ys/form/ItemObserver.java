package lib.ys.form;

/**
 * The {@link FormObserver} type that form items read back from their observer attribute.
 */
public interface ItemObserver extends FormObserver {
}
