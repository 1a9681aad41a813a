/*
 * NetException subtype whose constructors forward unchanged, so the message-only form has code -1
 * and the no-arg form has code 0 with an empty message.
 */
package app.net.error;

public class HttpException extends NetException {

    public HttpException() {
    }

    public HttpException(String message) {
        super(message);
    }

    public HttpException(int errorCode, String message) {
        super(errorCode, message);
    }

    public HttpException(int errorCode, String message, Exception cause) {
        super(errorCode, message, cause);
    }
}
