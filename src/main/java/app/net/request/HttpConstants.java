/*
 * Header names, header values and a MIME type kept as shared strings. Interface fields are
 * implicitly public static final, so Headers.GZIP and the others are read without an instance.
 */
package app.net.request;

public class HttpConstants {

    public interface Headers {
        String USER_AGENT = "User-Agent";
        String CONTENT_LENGTH = "Content-Length";
        String CONTENT_TYPE = "Content-Type";
        String CONTENT_ENCODING = "Content-Encoding";
        String ACCEPT_ENCODING = "Accept-Encoding";
        String GZIP = "gzip";
        String IDENTITY = "identity";
        String ACCEPT_RANGES = "Accept-Ranges";
        String BYTES = "bytes";
        String CONTENT_RANGE = "Content-Range";
    }

    public interface MimeTypes {
        String OCTET_STREAM = "application/octet-stream";
    }
}
