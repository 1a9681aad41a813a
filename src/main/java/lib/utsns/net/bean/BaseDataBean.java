/*
 * Generic response envelope with both error and code ints, two message fields plus msg, a count
 * kept as a String, and a typed data payload.
 */
package lib.utsns.net.bean;

import java.io.Serializable;

public class BaseDataBean<T> implements Serializable {

    // 返回信息状态码
    public static final int CODE_OK = 1000;// 获取信息成功 操作成功

    /**
     * A second code value, 60000, alongside CODE_OK.
     */
    public static final int CODE_NEED_LOGIN = 60000;// 需要登陆

    private static final long serialVersionUID = 1L;

    public int error;
    public int code;
    public String status;
    public String message;
    public String message_en;
    public String msg;
    public String count;
    public T data;

    /**
     * Prints status, messages, data and the error field; msg and count are left out.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("code: ").append(error).append(" status: ").append(status).append(" message: ").append(message)
                .append(" message_en: ").append(message_en).append(" data: ").append(data);
        return sb.toString();
    }

}
