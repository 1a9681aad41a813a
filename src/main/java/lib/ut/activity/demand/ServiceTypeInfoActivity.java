/*
 * Shows the description and fee scale of one service type, in Chinese or English according to the
 * language setting. The data is loaded from the server for the type id and uid in the launching
 * intent. initData reads the extras and sends request code serviceInfoRequest. parseResponse
 * chooses a parser by request code, and onResponse stores the ServiceInfo and redraws through
 * showServiceInfo. The user type decides the rest: 200 hides the demand entry and adds an edit
 * action to the title bar, while other types get a demand button that opens a new-demand editor.
 * For the customEvalRequest code, a successful response updates a favorite icon and shows a toast.
 */
package lib.ut.activity.demand;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.AppResources;
import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ut.model.ServiceInfo;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.view.DrawableCenterTextView;
import lib.ys.model.ConfigBase;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.ToastUtils;

public class ServiceTypeInfoActivity extends BaseActivity {

    private TextView feeScaleView;
    private TextView descView;
    private String serviceTypeId;
    private String serviceTypeName;
    private ServiceInfo serviceInfo;
    private String uid;
    private DrawableCenterTextView favoriteButton;
    private View container;

    private boolean isFavorite = false;
    private Profile profile;

    /**
     * These two request codes route both parseResponse and onResponse, so they have to stay
     * distinct.
     */
    private int serviceInfoRequest = 100;
    private int customEvalRequest = 101;

    // 取自 "user_type": 200 时隐藏需求入口并显示编辑按钮
    private int userType = 100;
    private boolean isChinese;
    private String countryId;

    @Override
    public void bindData() {
        // Until onResponse fills serviceInfo this does nothing, and the views keep their layout
        // text.
        showServiceInfo();
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        if (requestCode == serviceInfoRequest) {
            // The description is read from the "data" node of the message, while the evaluation
            // result is parsed from the whole message; any other code yields null.
            return ResponseParser.parseObjectAt(response.getMessage(), ServiceInfo.class, "data");
        } else if (requestCode == customEvalRequest) {
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        }
        return null;
    }

    protected void showServiceInfo() {
        // A null serviceInfo leaves both views untouched. The language flag read in initData picks
        // the Chinese or English property for each view.
        ConfigBase info = serviceInfo;
        if (info != null) {
            descView.setText(info.getProperty(isChinese ? ServiceInfo.ServiceInfoProperty.sev_dec : ServiceInfo.ServiceInfoProperty.sev_dec_en));
            feeScaleView.setText(serviceInfo.getProperty(isChinese ? ServiceInfo.ServiceInfoProperty.fee_scale : ServiceInfo.ServiceInfoProperty.fee_scale_en));
        }


    }

    @Override
    public void bindListeners() {
        setBackClick();
        getTitleBar().setTitle(serviceTypeName);

        // The edit action exists only for user type 200, the same type for which initViews hides
        // the demand layout.
        if (userType == 200) {

            setRightClick(StringIds.edit, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (serviceInfo == null) {
                        return;
                    }
                    // Sends the id, the name and the current texts as strings to the edit screen,
                    // then finishes this one. The "" + prefix turns a null value into the text
                    // "null".
                    Intent i = new Intent("ut.biz.app.service_type_content_edit");
                    i.putExtra("service_type_id", "" + serviceTypeId);
                    i.putExtra("service_type_name", "" + serviceTypeName);
                    // serviceInfo is dereferenced here, so a click made before the description
                    // loads is ignored above.
                    i.putExtra("mServiceTypeContent", "" + serviceInfo.getProperty(isChinese ? ServiceInfo.ServiceInfoProperty.sev_dec : ServiceInfo.ServiceInfoProperty.sev_dec_en));
                    i.putExtra("mFeeScaleContent", "" + serviceInfo.getProperty(isChinese ? ServiceInfo.ServiceInfoProperty.fee_scale : ServiceInfo.ServiceInfoProperty.fee_scale_en));
                    startActivity(i);
                    finish();
                }
            });
        }
    }

    @Override
    public void initData() {
        isChinese = ConfigPrefs.getInstance().isChineseLanguage();
        uid = getIntent().getStringExtra("uid");
        serviceTypeId = getIntent().getStringExtra("service_type_id");
        serviceTypeName = getIntent().getStringExtra("service_type_name");
        isFavorite = getIntent().getBooleanExtra("is_favorite", false);
        // Defaults to 100 when the launching intent carries no "user_type".
        userType = getIntent().getIntExtra("user_type", 100);
        countryId = getIntent().getStringExtra("country_id");
        // The description request uses the type id and uid taken from the intent just above.
        requestData(serviceInfoRequest, ApiRequests.getServiceDescription(serviceTypeId, uid));
    }

    @Override
    public void onResponse(int requestCode, Object data) {
        if (requestCode == serviceInfoRequest) {
            // Each request code's branch casts to ApiListResult and passes a failure to onError.
            AbstractSingleResponse response = (ApiListResult) data;
            if (response.isSuccess()) {
                serviceInfo = (ServiceInfo) response.getData();
                hideLoading();
                showServiceInfo();
            } else {
                onError(requestCode, new NetException(response.getError()));
            }

        } else if (requestCode == customEvalRequest) {
            AbstractSingleResponse response = (ApiListResult) data;
            if (response.isSuccess()) {
                hideLoading();
                // The selected icon is used when isFavorite is true. setBounds with the drawable's
                // minimum size is needed because setCompoundDrawables, unlike its
                // WithIntrinsicBounds variant, does not size the drawable.
                if (favoriteButton != null) {
                    Drawable favoriteIcon = getResources().getDrawable(AppResources.DrawableIds.ic_favorite);
                    if (isFavorite) {
                        favoriteIcon = getResources().getDrawable(AppResources.DrawableIds.ic_favorite_selected);
                    }
                    favoriteIcon.setBounds(0, 0, favoriteIcon.getMinimumWidth(), favoriteIcon.getMinimumHeight());
                    favoriteButton.setCompoundDrawables(favoriteIcon, null, null, null);
                }
                // The toast follows isFavorite as it stands; this method does not change it.
                if (isFavorite) {
                    ToastUtils.show(StringIds.favorite_added);
                } else {
                    ToastUtils.show(StringIds.favorite_removed);
                }
            } else {
                onError(requestCode, new NetException(response.getError()));
            }  
        }
    }

    @Override
    @NonNull
    public int getContentViewId() {
        return LayoutIds.activity_service_type_info;
    }

    @Override
    public void initViews() {
        container = findView(ResIds.demand_layout);
        if (userType == 200) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            DrawableCenterTextView demandButton = (DrawableCenterTextView) container.findViewById(ResIds.demand_button);
            demandButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no user type on the Profile, event 20 is sent and the editor is not
                    // opened.
                    if (!Profile.getInstance().hasUserType()) {
                        sendEventId(20);
                        return;
                    }
                    // User type 300 opens the editor with a fixed second-level id of 11 and no
                    // uid. Other types pass serviceTypeId parsed as an int, which throws
                    // NumberFormatException if it is not numeric, together with the uid.
                    if (userType == 300) {
                        Intent intent = new Intent("yt.co.app.app.co_new_demand_edit");
                        intent.putExtra("country_id", countryId);
                        intent.putExtra("demand_serv_id_2nd", 11);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent("yt.co.app.app.co_new_demand_edit");
                        intent.putExtra("country_id", countryId);
                        intent.putExtra("demand_serv_id_2nd", Integer.parseInt(serviceTypeId));
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    }
                }
            });
        }
        // These two views are found for every user type.
        descView = (TextView) findView(ResIds.service_desc_text);
        feeScaleView = (TextView) findView(ResIds.fee_scale_text);
    }

    @Override
    public void onClick(View clickedView) {
        // Only forwards to the base class.
        super.onClick(clickedView);
    }

}
