/*
 * Contract shared by single and list responses for data, error text, the received code and the
 * subclass success code. The default methods are alternative names that forward to the core ones.
 */
package lib.ys.network.resp;

public interface BaseResponse<T> {
    T getData();

    boolean isSuccess();

    int getResponseCode();

    void setError(String str);

    String getError();

    void setData(T t);

    void setResponseCode(int code);

    int getCode();

    // other names the code uses
    default boolean isSucceed() { return isSuccess(); }
    default void setCode(int code) { setResponseCode(code); }
    default int getErrorCode() { return getResponseCode(); }
    default void setMessage(String msg) { setError(msg); }
}
