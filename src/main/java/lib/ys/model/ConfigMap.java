package lib.ys.model;

import java.util.HashMap;

/**
 * List of values that can also be found by key; putting an existing key replaces its value in
 * place.
 */
public class ConfigMap<K, V> extends ModelList<V> implements ConfigTable {
    private final HashMap<K, V> map = new HashMap<>();

    public V put(K key, V value) {
        V old = map.put(key, value);
        // A new key has no old value, so the value is appended. A replaced value keeps its list
        // position, which is found by equals.
        int i = old == null ? -1 : indexOf(old);
        if (i < 0) {
            add(value);
        } else {
            set(i, value);
        }
        return old;
    }

    public V getByKey(K key) {
        return map.get(key);
    }

    public V getItem(K key) { return getByKey(key); }

    public boolean containsKey(K key) {
        return map.containsKey(key);
    }

    @Override
    public V findById(Object id) {
        V v = map.get(id);
        // An id that is not a key falls back to the list search on the "id" field.
        return v != null ? v : super.findById(id);
    }

    @Override
    public boolean remove(Object o) {
        // Drops the first map entry holding an equal value, so no key finds it any more.
        map.values().remove(o);
        return super.remove(o);
    }

    @Override
    public void clear() {
        map.clear();
        super.clear();
    }

    @Override
    public String getName(String id) {
        V v = findById(id);
        Object name = v instanceof ConfigBase ? ((ConfigBase<?>) v).value("name") : null;
        return name == null ? "" : name.toString();
    }
}
