/*
 * Shows the recommend list, twenty items per request from ApiRequests.getRecommendList, with 1 dp
 * between rows. Tapping a row goes through openNews, which picks the target by the item's
 * shop_type. Articles open in a web view, opportunities open a demand detail only for a member of
 * user type 100, and anything else opens a user preview page.
 */
package yt.co.app.frag;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import lib.ut.activity.WebViewActivity;
import lib.ut.activity.web.UserPreviewWebViewActivity;
import lib.ut.adapter.IndexNewsAdapter2;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ut.model.IndexNewsModel;
import lib.ut.model.Profile;
import lib.ut.util.DialogUtil;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.ViewUtils;

import org.json.JSONException;

import app.analytics.AnalyticsTracker;

import yt.co.app.R;
import yt.co.app.activity.demand.PublishDemandDetailActivity;
import yt.co.app.activity.user.LoginActivity;

public class IndexNewsFrag extends EventBusLayoutFragment<IndexNewsModel> {

    @Override
    public void initLoad() {
        super.initLoad();

        setItemSpacing(ViewUtils.dpToPx(1, getContext()));
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        Log.e("trace", "IndexNewsFrag initData");
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public ListResponse<IndexNewsModel> parseResponse(final int requestCode, final String body) throws JSONException {
        ListResponse<IndexNewsModel> result = ResponseParser.parseList(body, IndexNewsModel.class, "data");
        return result;
    }

    @Override
    protected int getPager() {
        return R.string.empty_tip_no_information;
    }

    @Override
    protected int getAdapter2() {
        return R.mipmap.ic_empty_no_information;
    }

    @Override
    public ItemAdapter2<IndexNewsModel, ? extends BaseViewHolder> createAdapter() {
        return new IndexNewsAdapter2();
    }

    @Override
    public void onItemClick3(final View v, final int position) {
        IndexNewsModel indexNews = getItem(position);

        openNews(indexNews);
    }

    @Override
    public void onLoadComplete() {
        // Request code 0 is the only one used, so parseResponse reads every response as a list
        // under "data".
        startRequest(0, ApiRequests.getRecommendList(getPageNumber(), getPageCount()));
    }

    public void openNews(IndexNewsModel indexNews) {
        // "article" opens the item's url in WebViewActivity with sharing on. "opportunity" sends a
        // user without a user type to LoginActivity; user type 100 needs level 1 or more to reach
        // the demand detail and otherwise gets the not-VIP dialog; every other user type gets the
        // not-co dialog. Any other shop_type, null included, takes the last branch.
        String type = indexNews.getString(IndexNewsModel.IndexNewsModelField.shop_type);

        if("article".equals(type)){
            // 文章
            Intent intent = WebViewActivity.buildIntent(getContext(), null,
                    indexNews.getString(IndexNewsModel.IndexNewsModelField.url), "60");
            intent.putExtra("isCanShare", true);
            startActivity(intent);
        }else if("opportunity".equals(type)){
            if(!Profile.getInstance().hasUserType()){
                // 未登录
                startPage(LoginActivity.class);
            }else if(Profile.getInstance().getUserType() == 100){
                if(Profile.getInstance().getInt(Profile.ProfileProperty.level) < 1){
                    // 无会员权限
                    DialogUtil.showDialog(getContext(), R.string.title_tip, R.string.str_not_vip_tip_content, R.string.confirm, null);
                }else{
                    String id = indexNews.getString(IndexNewsModel.IndexNewsModelField.id);

                    // 投资商机
                    Intent intent = new Intent(getContext(), PublishDemandDetailActivity.class);
                    // The detail screen gets the item's type, its id as a string under
                    // "demand_id", and its uid.
                    intent.putExtra("demandType", indexNews.getString(IndexNewsModel.IndexNewsModelField.type));
                    intent.putExtra("demand_id", id);
                    intent.putExtra("uid", indexNews.getString(IndexNewsModel.IndexNewsModelField.uid));

                    startActivity(intent);
                }
            }else{
                // 非co用户打开提示页
                DialogUtil.showDialog(getContext(), R.string.title_tip, R.string.str_not_co_tip_content, R.string.confirm, null);
            }
        }else{
            String userType = String.valueOf(Profile.getInstance().getUserType());
            // The event carries the viewer's user type and the tapped item's user_type.
            AnalyticsTracker.logClickEvent("cu_click_hseeprovider", userType,
                    "customId", String.valueOf(indexNews.getInt(IndexNewsModel.IndexNewsModelField.user_type)), false);
            // 用户
            String url = indexNews.getString(IndexNewsModel.IndexNewsModelField.url);
            Intent intent = UserPreviewWebViewActivity.buildIntent(getContext(), null, url, "60");
            intent.putExtra("uid", indexNews.getString(IndexNewsModel.IndexNewsModelField.uid));
            // The id is read as a long here, while the uid stays a string; the item's user_type is
            // passed as "user_style".
            intent.putExtra("id", indexNews.getLong(IndexNewsModel.IndexNewsModelField.id));
            intent.putExtra("user_style", indexNews.getInt(IndexNewsModel.IndexNewsModelField.user_type));
            intent.putExtra("share_title", getString(R.string.utou_person_page));
            intent.putExtra("isCanShare", true);
            startActivity(intent);
        }
    }

    @Override
    public int getPageCount(){
        return 20;
    }
}
