/*
 * Page state switches shared by base pages: loading, empty, network error, hidden.
 */
package lib.utsns.common.base;

public interface PageStateCallback {
    void showNoData();

    void hideLoading();

    void showNetError();

    void showLoading();
}
