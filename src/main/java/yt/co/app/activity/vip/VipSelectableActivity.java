/*
 * Country picker for VIP areas, built on the selectable list. The "jump_register_confirm" extra
 * chooses the flow and must be read in initData before initNavBar builds its button: in
 * registration both a single pick and the nav button lead to the registration confirmation screen.
 * Otherwise a single pick opens the free VIP screen and the nav button saves the selection. Saving
 * sends a purchase request; on success the user's profile is fetched again, merged into the global
 * profile, and the VIP display screen replaces this one. Event id 5 closes the screen.
 */
package yt.co.app.activity.vip;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import app.net.error.HttpException;
import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.SelectableListActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.Cba;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.base.AppEx;
import lib.ys.inst.PagerTitle;
import lib.ys.model.ConfigBase;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.ToastUtils;

import yt.co.app.R;
import yt.co.app.activity.user.RegisterConfirmActivity;

/**
 * VIP选国
 */
public class VipSelectableActivity extends SelectableListActivity {

    /**
     * Request code for the VIP purchase.
     */
    private static final int kindOne = 1;

    /**
     * Request code for refetching the user profile after a purchase; its reply is parsed as a
     * profile like the purchase reply.
     */
    private static final int REQUEST_PROFILE_UPDATE = 1000;

    /**
     * True when launched from registration; chooses the nav button label and the screen a pick
     * opens.
     */
    private boolean registerConfirm;

    /**
     * 提交vip国家申请
     */
    private void submitCountries(String child) {
        exeNetworkReq(kindOne, ApiRequests.buyVip(child));
    }

    private void loadSelectedCountries() {
        String uid = Profile.getInstance().getUid();
        // Skips the refetch when the uid is empty or "0", so no profile update, toast or screen
        // change follows the purchase.
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) return;
        exeNetworkReq(REQUEST_PROFILE_UPDATE, ApiRequests.getUser(uid));
    }

    @Override
    public void setViews() {
        super.setViews();
    }

    /**
     * 对集合拼接
     */
    private String joinChildIds(ArrayList<Child> selectedChildren) {
        // Joins ids with commas, e.g. "4,8,15"; the nav handler calls it only after checking the
        // list is not empty.
        StringBuilder childBuilder = new StringBuilder();
        int count = selectedChildren.size();
        for (int i = 0; i < count; i++) {
            ConfigBase child = selectedChildren.get(i);
            childBuilder.append(child.getString(Child.ChildField.id));
            if (i != count - 1) {
                childBuilder.append(",");
            }
        }
        return childBuilder.toString();
    }

    @Override
    protected void onChildSelected(Child item) {
        Intent intent;
        if (registerConfirm) {
            intent = new Intent(this, RegisterConfirmActivity.class);
        } else {
            intent = new Intent(this, VipFreeActivity.class);
        }
        ArrayList<Child> data = new ArrayList<>();
        data.add(item);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    @Override
    public void initNavBar() {
        super.initNavBar();
        if (registerConfirm) {
            // Registration flow: needs at least one selection, then passes all selected countries
            // to the next screen.
            addNavRightText(R.string.title_vip_next, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<Child> selectedChildren = getSelectedChildren();
                    if (selectedChildren.isEmpty()) {
                        showToast(getString(R.string.hint_select) + getString(R.string.country));
                        return;
                    }
                    Intent intent;
                    if(registerConfirm){
                        intent = new Intent(VipSelectableActivity.this, RegisterConfirmActivity.class);
                    }else {
                        intent = new Intent(VipSelectableActivity.this, CountryApplyActivity.class);
                    }
                    intent.putExtra("data", selectedChildren);
                    startActivity(intent);
                }
            });
        } else {
            // Non-registration flow: needs at least one selection, then submits the ids as one
            // purchase request.
            addNavRightText(R.string.save_info, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<Child> selectedChildren = getSelectedChildren();
                    if (selectedChildren.isEmpty()) {
                        showToast(getString(R.string.hint_select) + getString(R.string.country));
                        return;
                    }
                    submitCountries(joinChildIds(selectedChildren));
                }
            });
        }
    }

    @Override
    public Object onNetworkResponse(int what, Response resp) throws Exception {
        // Purchase and profile replies both parse as profile results; other codes parse as bank
        // accounts.
        Object o;
        switch (what) {
            case REQUEST_PROFILE_UPDATE:
            case kindOne:
                o = ResponseParser.parseProfile(resp.getMessage());
                break;
            default:
                o = ResponseParser.parseObject(resp.getMessage(), Cba.class);
        }
        return o;
    }

    @Override
    public void onNetworkSuccess(int what, Object sender) {
        switch (what) {
            case REQUEST_PROFILE_UPDATE:
                AbstractSingleResponse<Profile> profileResult = (ApiListResult<Profile>) sender;
                // On success the fetched profile is merged globally, a toast and two events fire,
                // and the VIP display screen opens in place of this one.
                if (profileResult.isSuccess()) {
                    Profile profile = profileResult.getData();
                    Profile.getInstance().updateFrom(profile);
                    ToastUtils.show(R.string.toast_choose_vip_area2);
                    sendEventId(5);
                    sendEventId(14);

                    // 根据标题组装已选国家
                    List<PagerTitle> titles = Profile.getInstance().getPagerTitles();
                    ArrayList<Child> selectedChildren = new ArrayList<>();
                    for (PagerTitle title : titles) {
                        Child currentCountry = new Child();
                        currentCountry.put(Child.ChildField.id, title.getString(PagerTitle.TitleKey.id));
                        currentCountry.put(Child.ChildField.name, title.getString(PagerTitle.TitleKey.name));
                        selectedChildren.add(currentCountry);
                    }

                    startActivity(new Intent(this, VipDisplayActivity.class));
                    finish();
                } else {
                    // Refetch failures are reported as an HTTP error, while purchase failures use
                    // NetException.
                    onNetworkError(what, new HttpException(profileResult.getError()));
                }
                break;
            case kindOne:
                AbstractSingleResponse<Profile> result = (ApiListResult<Profile>) sender;
                // The dismiss runs before the result check, so any dialog closes on failure too.
                dismissLoadingDialog();
                if (result.isSuccess()) {
                    // A successful purchase triggers the profile refetch, whose reply finishes the
                    // screen.
                    loadSelectedCountries();
                } else {
                    onNetworkError(what, new NetException(result.getError()));
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to the non-registration flow when the extra is absent.
        registerConfirm = getIntent().getBooleanExtra("jump_register_confirm", false);
    }

    public static Intent newIntent(int mode, @StringRes int titleRes, boolean showContinentFree) {
        // Uses the current app context, so callers need no activity reference; it passes the
        // configured country groups, the mode and the title resource.
        Intent intent = new Intent(AppEx.getCurrentContext(), VipSelectableActivity.class)
                .putExtra("data", GlConfig.getInstance().getCountryGroups())
                .putExtra("mode", mode)
                .putExtra("title_id", titleRes);
        if (showContinentFree) {
            // Only when requested does it add the configured continent_free list as the selectable
            // extra.
            intent.putExtra("selectable_extra", (ArrayList) GlConfig.getInstance().getList(GlConfig.ConfigKey.continent_free));
        }
        return intent;
    }

    @Override
    public void handle(int what, Object sender) {
        // Event 5 closes this picker; other events are ignored.
        switch (what) {
            case 5:
                finish();
                break;
        }
    }
}
