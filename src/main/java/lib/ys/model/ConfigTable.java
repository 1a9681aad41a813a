package lib.ys.model;

/**
 * Config items that can be looked up by id.
 */
public interface ConfigTable {
    /**
     * The "name" field of the item with this id, or "" when there is none.
     */
    String getName(String id);
}
