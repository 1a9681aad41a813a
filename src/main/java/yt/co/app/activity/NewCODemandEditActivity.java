/*
 * Opens a demand's chat as a group conversation, passing the demand's im_id, the value 0 and its
 * numeric id to ChatActivity.startChat.
 */
package yt.co.app.activity;

import com.tencent.imsdk.TIMConversationType;

import lib.ut.activity.demand.DemandEditActivity;
import lib.ut.im.activity.ChatActivity;
import lib.ut.model.Demand;

public class NewCODemandEditActivity extends DemandEditActivity {
    @Override
    protected void openChat(Demand demand) {
        ChatActivity.startChat(this, demand.getString(Demand.DemandField.im_id),
                TIMConversationType.Group, 0,
                demand.getInt(Demand.DemandField.id));
    }
}
