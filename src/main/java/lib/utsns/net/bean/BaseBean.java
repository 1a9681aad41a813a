/*
 * Generic response envelope holding an int code, a status, two message strings and a typed data
 * payload.
 */
package lib.utsns.net.bean;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {

    // 返回信息状态码
    public static final int CODE_OK = 1000;// 获取信息成功 操作成功

    private static final long serialVersionUID = 1L;

    public int code;
    public String status;
    public String message;
    public String message_en;
    public T data;

    /**
     * Prints all five fields on one line; data relies on its own toString, and a null field prints
     * as "null".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("code: ").append(code).append(" status: ").append(status).append(" message: ").append(message)
                .append(" message_en: ").append(message_en).append(" data: ").append(data);
        return sb.toString();
    }

}
