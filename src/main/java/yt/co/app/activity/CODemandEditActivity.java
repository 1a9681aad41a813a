/*
 * Extends the demand editor with a country picker in the nav bar that decides which country a
 * demand is for. initData starts countryId from the first of the user's VIP entries, and the
 * popup's selection callback replaces it along with the title label. The popup's checked flag
 * tracks whether it is open: the nav button opens it when unchecked and dismisses it otherwise.
 * The dismiss listener then resets both the flag and the arrow.
 */
package yt.co.app.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversationType;

import java.util.List;

import lib.ut.activity.demand.DemandEditActivity;
import lib.ut.im.activity.ChatActivity;
import lib.ut.util.PicListHelper;
import lib.ut.model.Demand;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ys.util.ViewAnimUtils;

import yt.co.app.R;
import app.popup.CountryListPopup;

/**
 * 需求编辑页
 */
public class CODemandEditActivity extends DemandEditActivity implements CountryListPopup.OnCountrySelectListener{

    private TextView countryText;
    private CountryListPopup countryPopup;
    private List<Vip> vips;
    private Vip vip;
    private View arrowView;



    @Override
    public void initData() {
        super.initData();
        vip = new Vip();
        vips = Profile.getInstance().getVipMap();
        // Requires at least one VIP entry. The first one is cloned, and onCountrySelected later
        // writes the chosen id into this clone, not into the list entry.
        vip = (Vip) vips.get(0).clone();
        countryId = vip.getString(Vip.VipField.id);
        countryPopup = new CountryListPopup(this, this);


    }

    @Override
    public void findViews() {
        super.findViews();
        countryText = (TextView) findView(R.id.title_country_selector_tv_name);
        arrowView = findView(R.id.title_country_selector_iv_arrow);
    }

    @Override
    public void initNavBar() {
        super.initNavBar();
        // countryId must be a numeric string here, or Integer.valueOf throws. The picker button is
        // added only when PicListHelper.isEmpty returns false for this id.
        if (!PicListHelper.isEmpty(Integer.valueOf(countryId))) {
            getNavBar().addViewRight(inflateView(R.layout.layout_title_four_invest_right), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (countryPopup.isChecked()) {
                        countryPopup.dismiss();
                    } else {
                        countryPopup.setCountries(vips);
                        countryPopup.showAsDropDown(getNavBar());
                        // On open the arrow turns to 180 over 100 ms, and the dismiss listener
                        // turns it back to 0.
                        ViewAnimUtils.rotate(arrowView, 180, 100L);
                        countryPopup.setChecked(true);
                    }
                }
            });
        }
    }

    @Override
    public void setViews() {
        super.setViews();
        if (!PicListHelper.isEmpty(Integer.valueOf(countryId))) {
            // This uses the same condition as initNavBar, so the label is filled only when the
            // picker button exists.
            countryText.setText(GlConfig.getInstance().getCountryName(vip.getString(Vip.VipField.id)));
        }
        countryPopup.setTouchOutsideDismiss(true);
        countryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewAnimUtils.rotate(arrowView, 0, 100L);
                countryPopup.setChecked(false);
            }
        });
    }
    /**
     * 切换国家
     */
    @Override
    public void onCountrySelected(String id) {
        // The chosen id goes into the cloned vip, the label and the inherited countryId, so all
        // three stay in step.
        vip.put(Vip.VipField.id, id);
        countryText.setText(GlConfig.getInstance().getCountryName(id));
        countryId = id;
    }

    @Override
    protected void openChat(Demand demand) {
        // Opens a group conversation with the demand's IM id, passing 0 and the demand id as the
        // other arguments.
        ChatActivity.startChat(this, demand.getString(Demand.DemandField.im_id), TIMConversationType.Group, 0, demand.getInt(Demand.DemandField.id));
    }

}
