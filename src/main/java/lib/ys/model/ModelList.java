package lib.ys.model;

import java.util.ArrayList;

/**
 * List of models that can be searched by their "id" field.
 */
public class ModelList<T> extends ArrayList<T> {

    /**
     * The first model whose id reads as the given text, or null.
     */
    public T findById(Object id) {
        // Ids are compared as text, so the Integer 5 and the String "5" find the same model.
        String s = String.valueOf(id);
        for (T t : this) {
            // Items that are not ConfigBase are skipped.
            if (t instanceof ConfigBase && s.equals(String.valueOf(((ConfigBase<?>) t).value("id")))) {
                return t;
            }
        }
        return null;
    }
}
