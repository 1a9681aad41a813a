/*
 * Gives the ErrorDecorEx base a network-error layout id, passes the retry button id to
 * setOnRetryClick, and leaves the empty-data callback without any action.
 */
package lib.ut.view;

import android.content.Context;
import android.support.annotation.NonNull;

import lib.ut.AppResources;
import lib.ys.decor.ErrorDecorEx;

public class NetworkErrorDecor extends ErrorDecorEx {

    public  NetworkErrorDecor(Context context )
    {
        super(context);
    }

    @Override
    public void bindRetryButton() {
       setOnRetryClick(AppResources.ResIds.retryButton );
    }


    @Override
    @NonNull
    public int getContentViewId() {
        return AppResources.LayoutIds.networkErrorDecor;
    }

    @Override
    public void onEmptyData() {
    }


}
