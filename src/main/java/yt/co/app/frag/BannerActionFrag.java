/*
 * Shows a paged list of banner actions for one sub-tag and opens the tapped action's URL in a web
 * view. The base list fragment drives the cycle. initData reads the tag from the arguments, and
 * loadData asks for the current page as request 0. parseResponse turns the reply into a list
 * through the app parser, and the adapter from createAdapter renders the rows.
 */
package yt.co.app.frag;

import android.view.View;

import lib.ut.activity.WebViewActivity;
import lib.ut.api.ApiRequests;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.adapter.BannerActionAdapter;
import yt.co.app.model.BannerAction;
import yt.co.app.model.BannerSubTag;
import yt.co.app.parser.AppResponseParser;

public class BannerActionFrag extends EventBusLayoutFragment<BannerAction> {
    private BannerSubTag bannerSubTag;

    @Override
    public ListResponse<BannerAction> parseResponse(int requestType, String content) throws JSONException {
        return AppResponseParser.parseBannerActions(content);
    }

    @Override
    public void initData() {
        // The "data" argument must hold a serializable BannerSubTag, because loadData reads its id
        // on every page request.
        bannerSubTag = (BannerSubTag) getArguments().getSerializable("data");
    }

    @Override
    public ItemAdapter2<BannerAction, ? extends BaseViewHolder> createAdapter() {
        return new BannerActionAdapter();
    }

    @Override
    public void onItemClick3(View view, int position) {
        BannerAction bannerAction = getItem(position);
        // Title and URL come from the tapped row, and the last argument is a fixed string passed
        // as is.
        WebViewActivity.launch(getContext(),
                bannerAction.getString(BannerAction.BannerActionColumn.title),
                bannerAction.getString(BannerAction.BannerActionColumn.url),
                "60");
    }

    @Override
    public void loadData() {
        // Each page uses request type 0 with the tag id, the current page index and the page size,
        // so parseResponse handles every page the same way.
        sendRequest(0, ApiRequests.getQuickServiceList(bannerSubTag.getString(BannerSubTag.BannerSubTagColumn.id),
                getCurrentPage(),
                getPageCount()));
    }

    @Override
    protected int getEmptyIconRes() {
        return R.mipmap.ic_empty_banner_action;
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.empty_tip_banner_action;
    }

    /**
     * Overridden with an empty body, so a page reset does nothing in this fragment.
     */
    @Override
    public void resetPage() {
    }
}
