/*
 * Lists risk news items for one uid, loaded in pages through getRiskList. The uid comes from the
 * "uid" extra, or from the current profile when that extra is empty. Tapping an item opens its url
 * in WebViewActivity. For the "provider" user type, the nav bar gets an add button that starts an
 * editor by intent action.
 */
package yt.co.app.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import lib.ut.AppUT;
import lib.ut.activity.WebViewActivity;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.adapter.RiskNewsAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.Profile;
import lib.ut.model.RiskNewsModel;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

import yt.co.app.R;

public class RiskListActivity extends BaseSRListActivity<RiskNewsModel> {
    private String uid = "10008";

    @Override
    public void initData() {
        // A missing extra gives null, which also takes the profile fallback, so the field's
        // initial value is replaced either way.
        uid = this.getIntent().getStringExtra("uid");
        if (TextUtils.isEmpty(uid)) {
            uid = Profile.getInstance().getUid();
        }
    }

    @Override
    public void setViews() {
        super.setViews();

    }

    @Override
    public void getDataFromNet() {
        this.exeNetworkReq(0, ApiRequests.getRiskList(uid, getOffset()));
    }

    @Override
    protected int getFooterLayoutId() {
        return R.string.empty_tip_no_content;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.mipmap.ic_empty_no_information;
    }

    @Override
    public ListResponse<RiskNewsModel> parseNetworkResponse(int w, String resp) throws JSONException {
        return ResponseParser.parseList(resp, RiskNewsModel.class, "data");
    }

    @Override
    public void initNavBar() {
        setBackIcon();
        getNavBar().setTitleText("风险发布会");
        // The add button appears only when the user type equals exactly "provider".
        if (AppUT.getUserType().equals("provider")) {
            getNavBar().addTextViewRight(R.string.add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The editor is started by an action string rather than by a class.
                    Intent intent = new Intent("ut.biz.app.glory_content_edit");
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public ItemAdapter2<RiskNewsModel, ? extends BaseViewHolder> createAdapter() {
        return new RiskNewsAdapter();
    }

    @Override
    public void onItemClick(View view, int position) {
        RiskNewsModel currentItem = getItem(position);
        // 进入风险发布会页面
        WebViewActivity.launch(this, null, currentItem.getString(RiskNewsModel.RiskNewsModelProperty.url), "60");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume, the first one included, requests offset 0 again, so the list is reloaded
        // after returning from the editor or the web page.
        this.exeNetworkReq(0, ApiRequests.getRiskList(uid, 0));
    }

    @Override
    public void findViews() {
        super.findViews();

    }
}
