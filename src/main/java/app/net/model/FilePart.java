package app.net.model;

/**
 * A file sent as one part of a multipart body; the name is both the part name and the file name.
 */
public class FilePart {
    private final String name;
    private final byte[] body;

    public FilePart(String name, byte[] body) {
        this.name = name;
        // The array is kept as given and sent as the part body when the request is built.
        this.body = body;
    }

    public String getName() {
        return name;
    }

    public byte[] getBody() {
        return body;
    }
}
