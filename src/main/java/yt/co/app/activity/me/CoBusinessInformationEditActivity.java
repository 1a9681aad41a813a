/*
 * Edits a company's registration code and tax number and saves them to the server. initData picks
 * the profile, findViews binds the fields, and setViews prefills them and shows a two-language
 * contact hint. The save button checks that both fields are filled, then asks for confirmation.
 * Confirming sends a user update request whose parsed result is merged into the shared profile.
 * Event 10 is then broadcast and the screen closes. A saved flag makes a later event 10 a no-op
 * here.
 */
package yt.co.app.activity.me;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.request.Request;
import app.net.request.Response;

import lib.ut.activity.ContactUsActivity;
import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.TwoOptionDialog;
import lib.ut.events.Dispatcher;
import lib.ut.model.Profile;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.layout.ResultCallbacks.OnResultCallback;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import yt.co.app.R;

public class CoBusinessInformationEditActivity extends BaseActivity {
    EditText companyNumberEdit;
    EditText taxNoEdit;
    TextView contactUsText;
    LinearLayout contactUsLayout;
    private Profile profile;
    private boolean chineseLocale;
    String selectedChildId;
    String selectedChildName;
    /**
     * Stays 0 until a save succeeds, then 1, after which onNotify ignores event 10.
     */
    private int saved = 0;

    @Override
    public Object onNetworkResponse(int event, Response response) throws Exception {
        // Every response is parsed as a profile result; the only request this screen sends is the
        // user update from saveInfo, under event id 0.
        return ResponseParser.parseProfile(response.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        if (responseCode == RESULT_OK) {
            // Only the city picker's result is read: the chosen Child arrives under
            // "selector_result", and its id and name are stored in the two selectedChild fields.
            if (requestCode == cityRequestCode) {
                Child child = (Child) intent.getSerializableExtra("selector_result");
                selectedChildId = child.getString(Child.ChildField.id);
                selectedChildName = child.getString(Child.ChildField.name);
            }
        }
    }

    @Override
    public void initData() {
        boolean simpleChinese = ConfigPrefs.getInstance().isChineseLanguage();
        chineseLocale = simpleChinese;
        // A caller may hand over a specific Profile; without that extra the shared singleton is
        // edited.
        profile = (Profile) getIntent().getSerializableExtra("Profile");
        if (profile == null) {
            profile = Profile.getInstance();
        }
    }

    private void applyCountry(Profile mine) {
        String country = mine.getString(Profile.ProfileProperty.country);
        StringUtils.isNotEmpty(GlConfig.getInstance().getCountry(country));
    }

    @Override
    public void setViews() {
        // Relies on findViews having bound the edit fields; both start with the profile's current
        // registcode and tax_no.
        String bizLicenseNumber = profile.getString(Profile.ProfileProperty.registcode);
        String taxNo = profile.getString(Profile.ProfileProperty.tax_no);
        companyNumberEdit.setText(bizLicenseNumber);
        taxNoEdit.setText(taxNo);

        // The hint is HTML: a grey lead-in and a highlighted invitation, swapped for the Chinese
        // text when the configured language is Chinese, then rendered with Html.fromHtml so the
        // font colours apply.
        String text = "<font color='#999999'>If you need any changes， </font>" +
                "<font color='#f3bc2f'> please contact us.</font>";
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            text = "<font color='#999999'>如果您需要任何更改， </font>" +
                    "<font color='#f3bc2f'> 请与我们联系。</font>";
        }
        contactUsText.setText(Html.fromHtml(text));
    }

    @Override
    public void initNavBar() {
        getNavBar().setTitle(R.string.business_information);
        addBackIcon();
        addRightText(R.string.save_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });
    }

    @Override
    public void onNetworkSuccess(int event, Object data) {
        super.onNetworkSuccess(event, data);
        // Ends the progress indicator started when the user confirmed in saveInfo.
        stopRefresh();
        ApiListResult result = (ApiListResult) data;
        // On success the screen is marked saved, the new profile is merged into the singleton and
        // dispatched with event 10, so CoBusinessInformationActivity recreates. On failure only
        // the server error is shown and the screen stays open for another try.
        if (result.isSucceed()) {
            saved = 1;
            Profile profile = Profile.getInstance();
            profile.updateFrom((Profile) result.getData());
            Dispatcher.getInstance().dispatch(10, result.getData());
            ToastUtils.show(R.string.edit_info_success);
            finish();
        } else {
            ToastUtils.show(result.getError());
        }
    }

    @Override
    public void onNotify(int event, Object data) {
        switch (event) {
            case 10:
                // A null payload is skipped, and after this screen's own successful save the event
                // is ignored entirely.
                if (data != null) {
                    if (saved == 1)
                        return;
                    Profile mine = (Profile) data;
                    applyCountry(mine);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void findViews() {
        companyNumberEdit = (EditText) findView(R.id.edit_aic_company_number);
        taxNoEdit = (EditText) findView(R.id.edit_tax_no);
        contactUsLayout = (LinearLayout) findView(R.id.contact_us_layout);
        contactUsText = (TextView) findView(R.id.contact_us_tv);
        // Routes taps on the contact row to onClick, which opens ContactUsActivity.
        contactUsLayout.setOnClickListener(this);
    }

    /**
     * The same code is checked in onActivityResult, so a picker started here with 1002 is matched
     * there.
     */
    int cityRequestCode = 1002;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.contact_us_layout:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.item_layout_country:
                // Opens the selectable list over CityConfig's groups; the result comes back
                // through onActivityResult under cityRequestCode.
                startActivityForResult(SelectableListActivity.createIntent(CityConfig.getInstance().getGroups(), 0,
                        R.string.title_city_select), cityRequestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public
    @LayoutRes
    int getContentViewId() {
        return R.layout.activity_business_info_edit_co_new;
    }

    public void saveInfo() {
        // a holds the registration code and b the tax number; both are final so the dialog
        // callback can use them later.
        final String a = companyNumberEdit.getText().toString();
        final String b = taxNoEdit.getText().toString();
        // Either value empty blocks the save with a toast: for example code "123" with an empty
        // tax number shows no dialog and sends nothing.
        if (TextUtils.isEmpty(b) || TextUtils.isEmpty(a)) {
            ToastUtils.show(R.string.enter_content_null);
        } else {
            TwoOptionDialog twoOptionDialog = new TwoOptionDialog(this);
            twoOptionDialog.setMainText(R.string.save_info_dialog_tip);
            twoOptionDialog.setOption1Text(R.string.cancel);
            twoOptionDialog.setOption2Text(R.string.confirm);
            twoOptionDialog.setCallback(new OnResultCallback() {
                @Override
                public void onResult(Object... objects) {
                    // objects[0] is the chosen option index; 1 is the second option, labelled
                    // confirm, while cancel (0) just closes the dialog.
                    int which = (int) objects[0];
                    if (which == 1) {
                        // Progress starts before the request; stopRefresh in onNetworkSuccess ends
                        // it for event 0.
                        startRefresh(0);
                        Request request = ApiRequests.UserUpdateBuilder.create()
                                .setRegistCode(a)
                                .setTaxNo(b).build();
                        executeRequest(0, request);
                    }
                }
            });
            twoOptionDialog.show();
        }
    }

}
