/*
 * Base for single-object responses. It holds one data value, an error text and the received code,
 * and reports success when that code equals the success code the subclass supplies through
 * getCode.
 */
package lib.ys.network.resp;

public abstract class AbstractSingleResponse<T> implements BaseResponse<T> {
    private int code;
    private String error; // 错误信息
    private T data;

    public AbstractSingleResponse() {
    }

    /**
     * Wraps an already-parsed value; the code still stays 0 until setResponseCode is called.
     */
    public AbstractSingleResponse(T t) {
        this.data = t;
    }

    @Override
    public abstract int getCode();

    @Override
    public boolean isSuccess() {
        return this.code == getCode();
    }

    @Override
    public int getResponseCode() {
        return code;
    }

    @Override
    public void setError(String s) {
        this.error = s;
    }

    @Override
    public String getError() {
        return this.error;
    }

    @Override
    public T getData() {
        return this.data;
    }

    @Override
    public void setData(T t) {
        this.data = t;
    }

    @Override
    public void setResponseCode(int responseCode) {
        this.code = responseCode;
    }
}
