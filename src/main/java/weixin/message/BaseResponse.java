package weixin.message;

/**
 * WeChat's answer to a request. Type 1 is sign-in, type 2 is share; errCode 0 is success and -2
 * is "cancelled by the user".
 */
public abstract class BaseResponse {

    /**
     * Check for 0 before reading subclass data such as the authorization code.
     */
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
