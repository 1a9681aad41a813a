package lib.ys.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lib.ys.annotation.ClassBound;
import lib.ys.annotation.ClassDefault;
import lib.ys.model.annotation.ClassBind;

/**
 * Data model whose fields are the constants of the enum E. Values are kept by the constant's
 * name, which is also the JSON key; a field annotated with ClassBound, ClassBind or ClassDefault
 * is parsed into that model class (a JSON array into a list of it).
 */
public class ConfigBase<E extends Enum<E>> implements Serializable, Cloneable {
    protected final String TAG = getClass().getSimpleName();

    /**
     * Keyed by the enum constant's name; transient because writeObject stores the map as JSON text
     * instead.
     */
    private transient HashMap<String, Object> values = new HashMap<>();

    public ConfigBase<E> put(E key, Object value) {
        // A later put on the same key replaces the value; a null value is stored but reads back as
        // missing.
        values.put(key.name(), value);
        return this;
    }

    // other names the code uses for put
    public ConfigBase<E> set(E key, Object value) { return put(key, value); }
    public ConfigBase<E> setValue(E key, Object value) { return put(key, value); }
    public ConfigBase<E> setField(E key, Object value) { return put(key, value); }
    public ConfigBase<E> putValue(E key, Object value) { return put(key, value); }
    public ConfigBase<E> putInt(E key, int value) { return put(key, value); }
    public ConfigBase<E> setInt(E key, int value) { return put(key, value); }
    public ConfigBase<E> setBooleanProperty(E key, boolean value) { return put(key, value); }
    public ConfigBase<E> setAttr(E key, Object value) { return put(key, value); }
    public ConfigBase<E> setAttribute(E key, Object value) { return put(key, value); }
    public ConfigBase<E> setHost(E key, Object value) { return put(key, value); }
    public ConfigBase<E> setList(E key, List<?> list) { return put(key, list); }

    public boolean contains(E key) {
        // False both for an absent key and for a JSON null.
        return get(key) != null;
    }

    /**
     * The raw stored value, cast to what the caller expects.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(E key) {
        Object v = values.get(key.name());
        // JSON null reads as null, so callers see one kind of missing value. A wrong T fails with
        // ClassCastException at the caller's assignment.
        return v == JSONObject.NULL ? null : (T) v;
    }

    public <T> T getObject(E key) { return get(key); }
    public <T> T getAttr(E key) { return get(key); }
    public <T> T getModel(E key) { return get(key); }
    public <T> T getPropertyObject(E key) { return get(key); }
    public <T> T getConfig(E key) { return get(key); }
    public <T> T getConfigValue(E key) { return get(key); }
    public <T> T getConfigMap(E key) { return get(key); }

    /**
     * "" for a missing value.
     */
    public String getString(E key) {
        Object v = get(key);
        return v == null ? "" : v.toString();
    }

    public String getValue(E key) { return getString(key); }
    public String getField(E key) { return getString(key); }
    public String getProperty(E key) { return getString(key); }
    public String getStringProperty(E key) { return getString(key); }

    /**
     * Reads numbers, numeric text and booleans (1/0); anything else is 0.
     */
    public long getLong(E key) {
        Object v = get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        try {
            // BigDecimal takes decimals and exponents: "12.9" gives 12 and "1e3" gives 1000. Text
            // that is not a number, or a missing value, gives 0.
            return new BigDecimal(getString(key).trim()).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getInt(E key) {
        // Values beyond the int range wrap: 4294967297 gives 1.
        return (int) getLong(key);
    }

    public int getInt(E key, int def) {
        // The default applies only when the value is missing or JSON null, not when it fails to
        // parse.
        return contains(key) ? getInt(key) : def;
    }

    public int getIntOr(E key, int def) { return getInt(key, def); }
    public int getInteger(E key) { return getInt(key); }
    public int getNumber(E key) { return getInt(key); }
    public int getIntField(E key) { return getInt(key); }

    private double getDouble(E key) {
        Object v = get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            // Falls back to getLong, which maps a Boolean to 1 or 0 and anything else to 0.
            return getLong(key);
        }
    }

    public float getFloat(E key) {
        return (float) getDouble(key);
    }

    /**
     * True for Boolean true, "true" and any non-zero number.
     */
    public boolean getBoolean(E key) {
        Object v = get(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        // "false", "no" or a missing value give false, because getDouble returns 0 for them.
        return "true".equalsIgnoreCase(getString(key)) || getDouble(key) != 0;
    }

    public boolean getBoolean(E key, boolean def) {
        return contains(key) ? getBoolean(key) : def;
    }

    public boolean getBooleanProperty(E key) { return getBoolean(key); }
    public boolean getBooleanValue(E key) { return getBoolean(key); }
    public boolean getFlag(E key) { return getBoolean(key); }
    public boolean isAttrEnabled(E key) { return getBoolean(key); }

    /**
     * The stored list, or null; a JSON array is turned into a list once and kept.
     */
    @SuppressWarnings("rawtypes")
    public List getList(E key) {
        Object v = get(key);
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                list.add(a.opt(i));
            }
            // The list replaces the array, so later calls return this same list and edits to it
            // are kept.
            put(key, list);
            return list;
        }
        return v instanceof List ? (List) v : null;
    }

    @SuppressWarnings("rawtypes")
    public List getConfigs(E key) { return getList(key); }
    @SuppressWarnings("rawtypes")
    public List getConfigList(E key) { return getList(key); }

    /**
     * Value by field name, for readers that have no enum constant at hand.
     */
    Object value(String name) {
        // Unlike get, this returns JSON null as it is.
        return values.get(name);
    }

    public void copyFrom(ConfigBase<E> other) {
        // Keys from other overwrite ours and the rest stay; the values themselves are shared, not
        // copied.
        values.putAll(other.values);
    }

    public void reset() {
        values.clear();
    }

    @Override
    @SuppressWarnings("unchecked")
    public ConfigBase<E> clone() {
        try {
            ConfigBase<E> c = (ConfigBase<E>) super.clone();
            // The map is copied, so a put on the clone does not reach this object; the stored
            // values, nested models included, stay shared.
            c.values = new HashMap<>(values);
            return c;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores every key of the object; nested objects and arrays of a bound field become models.
     */
    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        // Null when no enum type argument is found; then nothing is bound and every value is
        // stored raw.
        Class<?> fields = enumClass(getClass());
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object v = json.opt(key);
            // Keys with no matching constant are stored as well.
            Class<?> bound = boundClass(fields, key);
            if (bound != null) {
                // A bound value that cannot become a model is stored as it came, or as null when
                // the class cannot be instantiated.
                v = toModel(bound, v);
            }
            values.put(key, v);
        }
    }

    public void loadJsonObject(JSONObject json) { parse(json); }

    public void loadJson(String json) throws JSONException {
        parse(new JSONObject(json));
    }

    private static Object toModel(Class<?> cls, Object v) {
        if (v instanceof String) {
            String s = ((String) v).trim();
            try {
                // Nested JSON sent as text is parsed; text that only looks like JSON stays a
                // string.
                if (s.startsWith("{")) {
                    v = new JSONObject(s);
                } else if (s.startsWith("[")) {
                    v = new JSONArray(s);
                }
            } catch (JSONException e) {
                return v;
            }
        }
        if (v instanceof JSONObject) {
            ConfigBase<?> m = newInstance(cls.asSubclass(ConfigBase.class));
            if (m != null) {
                m.parse((JSONObject) v);
            }
            return m;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                list.add(toModel(cls, a.opt(i)));
            }
            return list;
        }
        return v;
    }

    private static Class<?> boundClass(Class<?> fields, String key) {
        if (fields == null) {
            return null;
        }
        java.lang.reflect.Field f;
        try {
            // Enum constants are public static fields, so getField finds the constant named by the
            // JSON key.
            f = fields.getField(key);
        } catch (NoSuchFieldException e) {
            return null;
        }
        Class<?> c = null;
        // ClassBound wins over ClassBind, which wins over ClassDefault.
        if (f.isAnnotationPresent(ClassBound.class)) {
            c = f.getAnnotation(ClassBound.class).value();
        } else if (f.isAnnotationPresent(ClassBind.class)) {
            c = f.getAnnotation(ClassBind.class).value();
        } else if (f.isAnnotationPresent(ClassDefault.class)) {
            c = f.getAnnotation(ClassDefault.class).value();
        }
        // A class that is not a ConfigBase is ignored, and the value stays raw.
        return c != null && ConfigBase.class.isAssignableFrom(c) ? c : null;
    }

    /**
     * The first enum type argument met going up from cls.
     */
    private static Class<?> enumClass(Class<?> cls) {
        // Walks upward so that a subclass of a subclass still finds the enum; stops at ConfigBase.
        for (; cls != null && cls != ConfigBase.class; cls = cls.getSuperclass()) {
            Type t = cls.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                for (Type a : ((ParameterizedType) t).getActualTypeArguments()) {
                    if (a instanceof Class && ((Class<?>) a).isEnum()) {
                        return (Class<?>) a;
                    }
                }
            }
        }
        return null;
    }

    private JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            try {
                json.put(e.getKey(), toJsonValue(e.getValue()));
            } catch (JSONException ignored) {
                // NaN or infinite numbers are left out
            }
        }
        return json;
    }

    private static Object toJsonValue(Object v) {
        if (v instanceof ConfigBase) {
            return ((ConfigBase<?>) v).toJsonObject();
        }
        if (v instanceof Collection) {
            JSONArray a = new JSONArray();
            for (Object o : (Collection<?>) v) {
                a.put(toJsonValue(o));
            }
            return a;
        }
        // Other values go in as they are, and null becomes JSON null.
        return v == null ? JSONObject.NULL : v;
    }

    public String serialize() {
        return toJsonObject().toString();
    }

    public String toJson() { return serialize(); }

    @Override
    public String toString() {
        return serialize();
    }

    /**
     * A new instance of cls filled from JSON text, or null when the text is not a JSON object.
     */
    @SuppressWarnings("rawtypes")
    public static <T extends ConfigBase> T deserialize(Class<T> cls, String json) {
        T t = newInstance(cls);
        if (t == null || json == null) {
            return null;
        }
        try {
            t.parse(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
        return t;
    }

    @SuppressWarnings("rawtypes")
    public static <T extends ConfigBase> T parse(Class<T> cls, String json) {
        return deserialize(cls, json);
    }

    @SuppressWarnings("rawtypes")
    public static <T extends ConfigBase> T fromJson(Class<T> cls, String json) {
        return deserialize(cls, json);
    }

    /**
     * Instance made with the no-argument constructor, private ones included; null if there is none.
     */
    @SuppressWarnings("rawtypes")
    public static <T extends ConfigBase> T newInstance(Class<T> cls) {
        try {
            Constructor<T> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            // Any failure, including an exception thrown by the constructor, gives null.
            return null;
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The JSON text follows the default fields, and readObject reads them in the same order.
        out.defaultWriteObject();
        out.writeObject(serialize());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Field initializers do not run when an object is deserialized, so the transient map is
        // null until it is set here.
        values = new HashMap<>();
        try {
            // Values come back as parsed JSON: nested models appear only for bound fields, and an
            // unbound list is a JSONArray until getList converts it.
            parse(new JSONObject((String) in.readObject()));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
