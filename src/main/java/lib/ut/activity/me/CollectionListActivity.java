/*
 * Lists a user's favorites or followers page by page and opens a detail page when an entry is
 * tapped. initData reads the "uid" and "mType" extras and falls back to the shared profile's uid
 * when uid is empty. mType 0 selects favorites for both title and requests; any other value
 * selects followers. onLoadComplete asks for the next page at getOffset() and onResume reloads
 * from offset 0, both with request id 0. parseListResponse reads entries from the service_list
 * array.
 */
package lib.ut.activity.me;

import android.text.TextUtils;
import android.view.View;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.adapter.UserFavoriteAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.Profile;
import lib.ut.model.UserFavorite;
import lib.ut.util.PageRouter;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

public class CollectionListActivity extends BaseSRListActivity<UserFavorite> {

    private String uid = "";
    private int mType = 0;

    @Override
    protected int getHeaderLayoutId() {
        return AppResources.CommonIds.ic_empty;
    }

    @Override
    protected int getFooterLayoutId() {
        return AppResources.StringIds.empty_text;
    }

    @Override
    public void setViewsValue() {
        super.setViewsValue();
    }

    @Override
    public ListResponse<UserFavorite> parseListResponse(int apiId, String response) throws JSONException {
        return ResponseParser.parseList(response, UserFavorite.class, "service_list");
    }

    @Override
    public void initNavBar() {
        setBackClick();
        if (mType == 0) {
            getNavBar().setTitle(AppResources.StringIds.title_favorites);
        } else {
            getNavBar().setTitle(AppResources.StringIds.title_followers);
        }
    }

    @Override
    public void initData() {
        uid = getIntent().getStringExtra("uid");
        mType = getIntent().getIntExtra("mType", 0);
        if (TextUtils.isEmpty(uid)) {
            uid = Profile.getInstance().getUid();
        }
    }

    @Override
    public void onItemClick(View view, int pos) {
        // The entry's user_style is parsed as an int to choose the detail page, and a non-numeric
        // value throws NumberFormatException. The entry's uid and id are passed along with it.
        PageRouter.openDetail(getApplication(), Integer.parseInt(getItem(pos).getString(UserFavorite.UserFavoriteField.user_style)), getItem(pos).getString(UserFavorite.UserFavoriteField.uid), getItem(pos).getString(UserFavorite.UserFavoriteField.id));
    }

    @Override
    public void onLoadComplete() {
        if (mType == 0) {
            exeNetworkReq(0, ApiRequests.getCustomerFavorites(uid, getOffset()));
        } else {
            exeNetworkReq(0, ApiRequests.getFollowers(uid, getOffset()));
        }
    }

    @Override
    public ItemAdapter2<UserFavorite, ? extends BaseViewHolder> createAdapter() {
        return new UserFavoriteAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from offset 0 on each resume keeps the list current after returning from a
        // detail page.
        if (mType == 0) {
            exeNetworkReq(0, ApiRequests.getCustomerFavorites(uid, 0));
        } else {
            exeNetworkReq(0, ApiRequests.getFollowers(uid, 0));
        }
    }

}
