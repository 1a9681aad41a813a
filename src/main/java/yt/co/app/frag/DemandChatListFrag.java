/*
 * Lists demands for the list type given by the "status" argument, so one class can serve several
 * tabs. A tapped row opens the demand's group chat. An event of type 9 scrolls back to the top and
 * reloads.
 */
package yt.co.app.frag;

import android.view.View;

import com.tencent.imsdk.TIMConversationType;

import lib.ut.demand.fragment.CountryDemandFragment;
import lib.ut.im.activity.ChatActivity;
import lib.ut.model.Demand.DemandField;

import yt.co.app.R;

public class DemandChatListFrag extends CountryDemandFragment {
    private int status;


    @Override
    public void initData() {
        super.initData();
        // Read after the base setup, and getListType returns it; a missing argument gives 0.
        status = getArguments().getInt("status");
    }

    @Override
    protected int getListType() {
        return status;
    }

    @Override
    public void handle(int msgType, Object message) {
        if (msgType == 9) {
            // Jumps to the first row before reloading, so new results are seen from the top.
            setSelection(0);
            refresh();
        }
    }

    @Override
    public void onItemClick3(View view, int position) {
        String imId = getItem(position).getString(DemandField.im_id);
        int demandId = getItem(position).getInt(DemandField.id);
        ChatActivity.startChat(getContext(), imId, TIMConversationType.Group, 0, demandId);
    }

    @Override
    protected int getEmptyIconRes() {
        return R.mipmap.ic_empty_demand;
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.empty_tip_demand;
    }
}
