/*
 * Extends the demand detail form for the chat screen: event 8 appends one service item, and event
 * 23 refreshes and reloads the demand. When a demand arrives, onDemandLoaded adds its items in
 * this order: pictures, the optional grade item, the status item for user type 100, then services.
 */
package lib.ut.chat.fragment;

import java.util.List;

import lib.ut.demand.fragment.DemandDetailFragment;
import lib.ut.model.Demand;
import lib.ut.model.DemandServ;
import lib.ut.model.Profile;

public class DemandChatFragment extends DemandDetailFragment {

    @Override
    public void handle(int type, Object data) {
        switch (type) {
            case 8:
                addServiceItem((DemandServ) data);
                break;
            case 23:
                refresh(1);
                loadDemand();
                break;
        }
    }

    @Override
    protected void onDemandLoaded(Demand demand) {

        addPicItems(demand);
        int userType = Profile.getInstance().getUserType();
        // user type 100 always gets the item, others only while some service is not in status 1
        boolean showGradeItem = true;
        // For user type 200, service statuses 1 and 1 add no grade item, statuses 1 and 2 add it,
        // and an empty or null services list adds none.
        if (userType != 100) {
            showGradeItem = false;
            List<DemandServ> services = demand.getList(Demand.DemandField.services);
            if (services!=null && !services.isEmpty()) {
                for (DemandServ serv : services) {
                    if (serv.getInt(DemandServ.DemandServField.service_status_id) != 1) {
                        showGradeItem = true;
                        break;
                    }
                }
            }
        }

        if (showGradeItem) {
            createFormItem(createItemSpec(23).layoutRes(lib.ut.R.layout.wd));

        }
        if (Profile.getInstance().getUserType() == 100) {
            addDemandStatusItem(demand);
        }

        addServiceItems(demand);
    }
}
