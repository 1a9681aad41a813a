/*
 * List response type whose getCode always returns 1000; ChatMemberActivity creates one in
 * parseResponse.
 */
package lib.ut.api.result;

import lib.ys.network.resp.AbstractListResponse;

/**
 * API响应结果
 *
 * @param <T>
 */
public class ApiResult<T> extends AbstractListResponse<T> {
    @Override
    public int getCode() {
        return 1000;
    }

}
