/*
 * Lets the user pick a park type from the park_type config list and save it to the user profile.
 * initData builds one InvestModify row per config entry and pre-checks each row whose id appears
 * in the comma-separated type of the stored park detail. Taps toggle a row's check. The save
 * button joins the checked ids, rejects zero or several selections, and sends the result as a
 * "type" key-value through ApiRequests.updateUser. The reply is parsed as a profile, and on
 * success the shared Profile is updated and the activity finishes with RESULT_OK.
 */
package yt.co.app.activity;

import android.app.Activity;
import android.view.View;

import app.net.error.NetException;
import app.net.param.KeyValue;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.ut.activity.base.BaseListActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.Park;
import lib.ut.model.Profile;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.util.ToastUtils;

import yt.co.app.R;
import yt.co.app.adapter.InvestAdapter;
import yt.co.app.model.InvestModify;

/**
 * 园区类型
 * */
public class ParkTypeModifyActivity extends BaseListActivity<InvestModify> {

    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setTitleText(getString(R.string.park_type));
        getTitleBar().setRightText(R.string.save_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();
                int checkedCount = 0;
                // Walks every row in list order. A comma follows each checked id unless that id
                // sits at the adapter's last item position, so a single checked row anywhere but
                // the end leaves a trailing comma.
                for (int i = 0; i < getCount(); i++) {
                    InvestModify item = getItem(i);
                    if (item.getChecked()) {
                        sb.append(item.getString(Cu.ConfigField.id));
                        checkedCount++;

                        if (i != getAdapter().getLastItemPosition()) sb.append(",");
                    }
                }

                // The length is measured before the trailing comma is trimmed. More than one
                // checked item is rejected, whatever the length of each id.
                int len = sb.length();
                if (len <= 0) {
                    ToastUtils.show(R.string.selected_park_type);
                    return;
                } else if (checkedCount > 1) {
                    ToastUtils.show(R.string.single_selected_park_type);
                    return;
                } else {
                    // Trims the trailing comma left by the loop. Example: ids a, b, c with only b
                    // checked at index 1 gives "b," with len 2; lastIndexOf returns 1, which
                    // equals len - 1, so the text becomes "b".
                    int lastIndex = sb.lastIndexOf(",");
                    if (lastIndex == len - 1) {
                        sb.deleteCharAt(lastIndex);
                    }
                }

                setPage(0);
                KeyValue parkKeyValue = new KeyValue();
                parkKeyValue.setKey("type");
                parkKeyValue.setValue(sb.toString());

                List<KeyValue> list = new ArrayList<>();
                list.add(parkKeyValue);


                // Request id 0; the reply goes through parseNetworkResponse and then onResponse.
                requestData(0, ApiRequests.updateUser(list));
            }
        });
    }

    @Override
    public void initData() {
        List<Cu> list = GlConfig.getInstance().getList(GlConfig.ConfigKey.park_type);
        Park park = (Park) Profile.getInstance().getObject(Profile.ProfileProperty.park_detail);
        // The stored type is split on commas and matched exactly against config ids, with no
        // trimming, so " 3" does not match "3".
        List<String> parkList = Arrays.asList(park.getString(Park.ParkProperty.type).split(","));

        for (Cu item : list) {
            InvestModify investModify = new InvestModify();

            if (parkList.contains(item.getString(Cu.ConfigField.id))) {
                investModify.setChecked(true);
            }

            investModify.copyFrom(item);
            // After all fields are copied, the name field is replaced with the entry's type value.
            investModify.put(Cu.ConfigField.name, item.getString(Cu.ConfigField.type));

            addItem(investModify);
        }
    }

    @Override
    public ItemAdapter2<InvestModify, ? extends BaseViewHolder> createAdapter() {
        return new InvestAdapter();
    }

    @Override
    public Object parseNetworkResponse(int requestId, Response response) throws Exception {
        return ResponseParser.parseProfile(response.getMessage());
    }

    @Override
    public void onItemClick(View view, int position) {
        InvestModify item = getItem(position);

        // Toggling lets several rows be checked at once; the save handler is what enforces a
        // single selection.
        item.toggleChecked();

        notifyDataSetChanged();
    }

    @Override
    public void onResponse(int requestId, Object object) {
        // The object is the profile result returned by parseNetworkResponse for this request.
        ApiListResult<Profile> result = (ApiListResult) object;
        if (result.isSuccess()) {
            dismissLoading();

            Profile p = result.getData();
            Profile profile = Profile.getInstance();
            profile.updateFrom(p);

            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // A failed result is wrapped in a NetException and handed to the shared error
            // handling; the screen stays open.
            handleRequestError(requestId, new NetException(result.getError()));
        }
    }

    /**
     * Checks only the row at currentPos and clears every other row; a position outside the list
     * clears all rows.
     */
    public void selectOnly(int currentPos) {
        int selectTotal = getCount();
        for (int i = 0; i < selectTotal; i++) {
            if (i == currentPos) {
                getItem(i).setChecked(true);
            } else {
                getItem(i).setChecked(false);
            }
        }

        getAdapter().notifyDataSetChanged();
    }
}
