/*
 * NetException built from a message alone, so its code is always -1.
 */
package app.net.error;

public class MessageException extends NetException {
    public MessageException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
