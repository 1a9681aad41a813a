/*
 * NetException subtype that adds nothing; its implicit constructor gives code 0 and an empty
 * message.
 */
package app.net.error;

public class ConnectException extends NetException {
}
