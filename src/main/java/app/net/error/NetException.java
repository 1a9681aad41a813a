/*
 * Error value handed to Callback.onError, holding a code, a message and an optional cause. It does
 * not extend Throwable, so it is passed around as a value rather than thrown. Every constructor
 * ends in the three-argument one. No arguments gives code 0 and "", a message alone gives code -1,
 * and the cause stays null unless one is given.
 */
package app.net.error;

public class NetException {
    private String message;
    private Exception cause;
    private int code;

    public NetException() {
        this(0, "");
    }

    public int getCode() {
        return code;
    }

    public Exception getCause() {
        return cause;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // For code 404 and message "Not Found" this yields "[message = Not Found], \r\n [code =
        // 404]", which spans two lines.
        return "[message = " + message + "], \r\n [code = " + code + "]";
    }

    public NetException(int code) {
        this(code, "");
    }

    public NetException(String message) {
        this(-1, message);
    }

    public NetException(int code, String message) {
        this(code, message, null);
    }

    public NetException(int errorCode, final String message, final Exception cause) {
        this.code = errorCode;
        this.message = message;
        this.cause = cause;
    }

}
