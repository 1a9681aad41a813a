package app.net.model;

/**
 * A plain text part of a multipart body.
 */
public class FormField {
    private final String name;
    private final String value;

    public FormField(String name, String value) {
        this.name = name;
        // Sent as a text part under this name; a null value goes out as "null".
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
