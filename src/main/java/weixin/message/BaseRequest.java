package weixin.message;

/**
 * A request sent to WeChat.
 */
public abstract class BaseRequest {

    public String transaction;

    /**
     * Each subclass returns a fixed number for its kind of request.
     */
    public abstract int getType();
}
