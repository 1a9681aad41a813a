// Stand-in for the app's API server: an error answer that a route throws.
package standin;

/**
 * Thrown by a route to answer with the envelope's error code and message instead of data.
 */
public class ApiError extends Exception {

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
