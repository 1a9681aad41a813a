/*
 * Response whose data is a list. Extending raw BaseResponse makes setData take Object, which is
 * why implementations override setData(Object).
 */
package lib.ys.network.resp;

import java.util.List;

public interface ListResponse<T> extends BaseResponse {
    String getText();

    void setText(String str);

    void setList(List<T> list);

    void add(T t);

    List<T> getData();

    default List<T> getList() { return getData(); }
}
