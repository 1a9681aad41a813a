/*
 * Generic response envelope for lists, where count is an int next to the code, status, message
 * fields and typed data.
 */
package lib.utsns.net.bean;

import java.io.Serializable;

public class BaseServiceListBean<T> implements Serializable {

    // 返回信息状态码
    public static final int CODE_OK = 1000;// 获取信息成功 操作成功
    public static final int CODE_NEED_LOGIN = 60000;// 需要登陆

    private static final long serialVersionUID = 1L;

    public int code;
    public String status;
    public String message;
    public String message_en;
    public String msg;
    public int count;
    public T data;

    /**
     * Prints only count and data; a null data prints as "null".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("count: ").append(count).append(" data: ").append(data);
        return sb.toString();
    }

}
