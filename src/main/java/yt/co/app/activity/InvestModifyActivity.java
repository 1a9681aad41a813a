/*
 * Shows the configured investment directions as a checkable list, pre-checking those whose id
 * appears in the profile's comma-separated investment types. Taps toggle items. The save button
 * joins the checked ids with commas and sends them through ApiRequests.updateInvestType. The reply
 * is parsed as a profile; on success it replaces the cached Profile, then the activity returns
 * RESULT_OK and closes.
 */
package yt.co.app.activity;

import android.view.View;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.Arrays;
import java.util.List;

import lib.ut.activity.base.BaseListActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.Profile;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.AbstractSingleResponse;

import yt.co.app.R;
import yt.co.app.adapter.InvestAdapter;
import yt.co.app.model.InvestModify;

public class InvestModifyActivity extends BaseListActivity<InvestModify> {
    @Override
    public void initNavBar() {
        setBackClick();
        getNavBar()
                .addTextViewMid(R.string.investment_type);

        getNavBar()
                .addTextViewRight(R.string.save_info, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Builds the id list in adapter order, appending a comma after each
                        // checked id except at the last position, e.g. ids 1,2,3 with 1 and 3
                        // checked give "1,3".
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < getCount(); i++) {
                            InvestModify modify = getItem(i);
                            if (modify.getChecked()) {
                                sb.append(modify.getString(Cu.ConfigField.id));
                                if (i != getAdapter().getLastItemPosition()) {
                                    sb.append(",");
                                }
                            }
                        }

                        // 去掉末尾多余的逗号
                        int len = sb.length();
                        // When the last position is unchecked, the last checked id keeps its
                        // comma: with 1 and 2 of 1,2,3 checked the builder holds "1,2," and this
                        // step trims it to "1,2".
                        int lennum = sb.lastIndexOf(",");
                        if (len > 0 && lennum == len - 1) {
                            sb.deleteCharAt(lennum);
                        }
                        // Shows the refresh state while the request runs; the success path calls
                        // stopRefresh.
                        refresh(0);
                        exeNetworkReq(0, ApiRequests.updateInvestType(sb.toString()));
                    }
                });
    }

    @Override
    public void initData() {
        // 投资方向
        List<Cu> investList = GlConfig
                .getInstance()
                .getList(GlConfig.ConfigKey.invest);

        // A profile value of "2,5" becomes ["2","5"], so only config entries with id 2 or 5 start
        // checked.
        List<String> inveslist = Arrays.asList(
                Profile
                        .getInstance()
                        .getString(Profile.ProfileProperty.investtype)
                        .split(","));

        InvestModify modify = null;
        for (Cu conf : investList) {
            modify = new InvestModify();
            if (inveslist.contains(conf.getString(Cu.ConfigField.id))) {
                modify.setChecked(true);
            }
            modify.copyFrom(conf);
            addItem(modify);
        }
    }

    @Override
    public Object onNetworkResponse(int what, Response res) throws Exception {
        return ResponseParser
                .parseProfile(res.getMessage());
    }

    @Override
    public void onNetworkSuccess(int what, Object objResult) {
        // The parsed result is read as a single response whose data holds the updated Profile.
        AbstractSingleResponse resp = (ApiListResult) objResult;
        if (resp.isSucceed()) {
            stopRefresh();
            Profile.getInstance()
                    .updateFrom(
                            (Profile) resp.getData());
            setResult(RESULT_OK);
            finish();
        } else {
            // A failed reply goes through the same error handler as a transport failure, carrying
            // the server's error.
            onNetworkError(what, new NetException(resp.getError()));
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        InvestModify modify = getItem(position);
        // Only the model flag changes here; invalidate redraws the list so the check mark follows.
        modify.toggleChecked();
        invalidate();
    }

    @Override
    public ItemAdapter2<InvestModify, ? extends BaseViewHolder> createAdapter() {
        InvestAdapter adapter = new InvestAdapter();
        return adapter;
    }
}
