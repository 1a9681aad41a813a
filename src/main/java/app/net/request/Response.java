/*
 * Mutable holder for a response's message, content type, content encoding and body stream, filled
 * in through setters. The constructor sets the three strings to "" so their getters return
 * non-null text unless a setter is passed null. The stream stays null until setStream is called.
 */
package app.net.request;

import java.io.InputStream;

public class Response {
    private String message, contentType, contentEncoding;
    private InputStream stream;

    public Response() {
        message = "";
        contentType = "";
        contentEncoding = "";
    }

    public InputStream getStream() {
        return stream;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentEncoding() {
        return contentEncoding;
    }

    public String getMessage() {
        return message;
    }

    public void setStream(InputStream stream) {
        this.stream = stream;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
