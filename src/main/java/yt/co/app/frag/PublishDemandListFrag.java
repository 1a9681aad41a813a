/*
 * Paged list of published demands from ApiRequests.getCenterBusinessList, chosen by the
 * "order_status" and "uid" fragment arguments and spaced 10 dp apart. Opening a demand is limited
 * to members. Below level 1 a not-VIP dialog is shown; otherwise PublishDemandDetailActivity gets
 * the demand's type, id and uid.
 */
package yt.co.app.frag;

import android.content.Intent;
import android.view.View;

import lib.ut.adapter.PublishDemandAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ut.model.Profile;
import lib.ut.model.PublishDemand;
import lib.ut.util.DialogUtil;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.ViewUtils;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.activity.demand.PublishDemandDetailActivity;

public class PublishDemandListFrag extends EventBusLayoutFragment<PublishDemand> {

    /**
     * Status sent with every request; initData replaces the "issue" default with the
     * "order_status" argument.
     */
    private String orderStatus = "issue";
    private String uid;

    @Override
    public void initLoad() {
        super.initLoad();

        setItemSpacing(ViewUtils.dpToPx(10, getContext()));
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
    public ListResponse<PublishDemand> parseResponse(final int requestCode, final String body) throws JSONException {
        ListResponse<PublishDemand> result = ResponseParser.parseList(body, PublishDemand.class, "data");
        return result;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Both arguments are read once here and reused by every later page request, so they must
        // be set on the fragment before it is shown.
        orderStatus = getArguments().getString("order_status");
        uid = (getArguments().getString("uid"));
    }

    @Override
    public ItemAdapter2<PublishDemand, ? extends BaseViewHolder> createAdapter() {
        return new PublishDemandAdapter();
    }

    @Override
    public void onItemClick3(final View v, final int position) {
        // The level is read from the current Profile on each tap, so a level change applies
        // without reloading.
        if(Profile.getInstance().getInt(Profile.ProfileProperty.level) < 1){
            // 无会员权限
            DialogUtil.showDialog(getContext(), R.string.title_tip, R.string.str_not_vip_tip_content, R.string.confirm, null);
        }else{
            PublishDemand demandModel = getItem(position);

            String id = demandModel.getString(PublishDemand.PublishDemandProperty.id);

            // 投资商机
            Intent intent = new Intent(getContext(), PublishDemandDetailActivity.class);
            intent.putExtra("demandType", demandModel.getString(PublishDemand.PublishDemandProperty.type));
            intent.putExtra("demand_id", id);
            intent.putExtra("uid", demandModel.getString(PublishDemand.PublishDemandProperty.uid));

            startActivity(intent);
        }
    }

    @Override
    public void onLoadComplete() {
        // Only the page number is passed, with no page size, together with the stored status and
        // uid.
        startRequest(0, ApiRequests.getCenterBusinessList(orderStatus, getPageNumber(), uid));
    }
}
