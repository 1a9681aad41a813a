/*
 * List response that also extends ConfigBase keyed by enum E, following the same rules as the
 * plain list response. It reports success when the received code equals getCode, add skips null
 * items, and setData is a final no-op, so the list changes only through setList and add.
 */
package lib.ys.network.resp;

import java.util.ArrayList;
import java.util.List;

import lib.ys.model.ConfigBase;

public abstract class ListResponseEx<T, E extends Enum<E>> extends ConfigBase<E> implements ListResponse<T> {
    private int responseCode;
    private String text;
    private List<T> list = new ArrayList<>();
    /**
     * Starts as an empty string, so getError returns "" rather than null until setError is called.
     */
    private String error = "";

    public ListResponseEx() {
    }

    public String getText() {
        return this.text;
    }

    public void setText(String str) {
        this.text = str;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void add(T t) {
        if(t == null) {
            return;
        }

        if(this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.add(t);
    }

    public boolean isSuccess() {
        return this.responseCode == getCode();
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public void setError(String str) {
        this.error = str;
    }

    public String getError() {
        return this.error;
    }

    public void setResponseCode(int code) {
        this.responseCode = code;
    }

    public int getListSize() {
        // Reports 0 after setList(null) instead of throwing.
        return this.list == null ?0: this.list.size();
    }

    public List<T> getData() {
        return this.list;
    }

    public final void setData(Object data) {
    }

    public abstract int getCode();

}
