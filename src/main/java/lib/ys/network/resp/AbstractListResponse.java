/*
 * Base for list-shaped responses. The received code is stored as set and compared with the success
 * code each subclass returns from getCode, and items accumulate in a list that setData cannot
 * replace.
 */
package lib.ys.network.resp;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractListResponse<T> implements ListResponse<T> {
    private int code;
    private String text; // 文字消息
    private String error; // 错误信息
    private List<T> list = new ArrayList<>();

    @Override
    public abstract int getCode();

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setList(List<T> mList) {
        this.list = mList;
    }

    /**
     * Null items are skipped, and a list cleared by setList(null) is recreated on the next add.
     */
    @Override
    public void add(T t) {
        if (t == null) {
            return;
        }

        if (list == null) {
            list = new ArrayList<>();
        }

        list.add(t);
    }

    @Override
    public boolean isSuccess() {
        // True only when the stored code equals the subclass's success code. Before
        // setResponseCode the stored code is 0, so a subclass whose success code is 0 reports
        // success.
        return code == getCode();
    }

    @Override
    public int getResponseCode() {
        return code;
    }

    @Override
    public void setError(String error) {
        this.error = error;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public final void setData(Object data) // 禁用
    {
    }

    @Override
    public void setResponseCode(int responseCode) {
        this.code = responseCode;
    }

    @Override
    public List<T> getData() {
        return list;
    }
}
