package app.net.param;

/**
 * One named string value: a request parameter or header. The same class serves every list of
 * pairs the app sends, so common params and form data can be mixed.
 */
public class KeyValue {
    private String key;
    private String value;

    /**
     * An empty pair; CallImpl skips any pair whose key or value is still null.
     */
    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // For logs only: a null key or value shows as "null".
        return key + "=" + value;
    }
}
