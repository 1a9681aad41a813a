/*
 * Single-item response type whose getCode always returns 1000, whatever the reply holds.
 */
package lib.ut.api.result;

import lib.ys.network.resp.AbstractSingleResponse;

public class ApiListResult<T> extends AbstractSingleResponse<T> {

    @Override
    public int getCode() {
        return 1000;
    }
}
