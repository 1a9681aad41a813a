/*
 * Shows a paged list of subscribed articles only when the stored Profile has both level and
 * is_config above zero; otherwise it clears the list and shows a prompt that leads to buying VIP
 * or to subscription setup. updateVipView is the hub that keeps this in step. createHeaderView,
 * setupPagerBase, onResume, event 30 and a successful profile response all call it. It re-reads
 * Profile, toggles the header views and, when the user qualifies, sends a first-page list request.
 * Profile responses are copied into the Profile singleton and saved before the header is refreshed
 * again.
 */
package lib.ut.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.net.request.Response;
import lib.ut.AppResources;
import lib.ut.activity.UTSubscribeSetActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.adapter.ArticleTagAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ut.model.ArticleModel;
import lib.ut.model.Profile;
import lib.ut.util.PicListHelper;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.layout.LayoutResults;
import lib.ys.model.ConfigBase;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

/*
 * 订阅
 */
public class SubscribeListFragment extends EventBusLayoutFragment<ArticleModel> {

    /**
     * Request codes that route responses: parseResponse and onSuccess branch on them to tell
     * article-list pages from profile data.
     */
    private int listRequestCode = 102, profileRequestCode = 103;
    /**
     * Cached Profile level and is_config, rewritten by updateVipView and by the list
     * parseResponse. The prompt's click listener reads these fields when tapped, so it sees the
     * values from the latest refresh.
     */
    int vipLevel, isConfig;
    /**
     * Header view built once in the constructor; every updateVipView call toggles visibility on
     * these same child views.
     */
    View rootView;

    public SubscribeListFragment() {
        rootView = PicListHelper.inflateHeaderView(AppResources.ListLayoutIds.B1, AppResources.StringIds.J5);
    }

    @Override
    public void flushPendingItems() {
        super.flushPendingItems();
    }

    @Override
    public void setUpTitle() {
    }

    @Override
    public Object parseResponse(int requestType, Response body) throws Exception {
        // Profile responses are parsed into a Profile object from the "data" field; every other
        // request type goes to the superclass parser.
        if (requestType == profileRequestCode) {
            return ResponseParser.parseObjectAt(body.getMessage(), Profile.class, "data");
        }

        return super.parseResponse(requestType, body);
    }

    @Override
    public ListResponse<ArticleModel> parseResponse(int requestCode, String text) throws JSONException {
        // The JSON key is chosen from the Profile read at parse time: "data" when level and
        // is_config are both above zero, otherwise "abc". Example: level 1 with is_config 0 parses
        // from "abc". Request codes other than listRequestCode return null.
        if (requestCode == listRequestCode) {
            ConfigBase model = Profile.getInstance();
            vipLevel = model.getInt(Profile.ProfileProperty.level);
            isConfig = model.getInt(Profile.ProfileProperty.is_config);
            if (vipLevel > 0 && isConfig > 0) {
                return ResponseParser.parseList(text, ArticleModel.class, "data");
            } else {
                return ResponseParser.parseList(text, ArticleModel.class, "abc");
            }
        }
        return null;
    }

    @Override
    public View createHeaderView() {
        // Returns rootView with its visibility already set; when the user qualifies, this call
        // also sends a page-1 list request.
        return updateVipView();
    }

    @Override
    protected void setupPagerBase() {
        Log.w("dev", "UTSubscribeListFrag onVisible!");
        super.setupPagerBase();
        // Runs after super so the header reflects the current Profile once the pager base is set
        // up.
        updateVipView();
    }

    @Override
    public void initState() {
        needsReload = true;
    }

    private boolean needsReload = false;

    @Override
    public void handle(int what, Object object) {
        super.handle(what, object);
        // Event 30 re-reads the profile into the header and shows the refresh indicator.
        if (what == 30) {

            updateVipView();
            startRefreshing();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Only level and is_config are copied into the singleton before saving, so its other
        // fields keep their values. updateVipView runs only on success, but stopRefreshing runs in
        // either case so the indicator never stays on.
        if (requestCode == profileRequestCode) {
            AbstractSingleResponse response = (ApiListResult) result;
            if (response.isSuccess()) {
                ConfigBase model = (Profile) response.getData();
                if (model != null) {
                    ConfigBase userModel = Profile.getInstance();
                    userModel.putInt(Profile.ProfileProperty.level, model.getInt(Profile.ProfileProperty.level));
                    userModel.putInt(Profile.ProfileProperty.is_config, model.getInt(Profile.ProfileProperty.is_config));
                    Profile.getInstance().save();
                }
                updateVipView();
            }
            stopRefreshing();
        } else {
            super.onSuccess(requestCode, result);
        }
    }

    @Override
    public ItemAdapter2<ArticleModel, ? extends BaseViewHolder> createAdapter() {
        return new ArticleTagAdapter();
    }


    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.n5;
    }


    @Override
    public void onItemClick(View view, int id) {
        // id is used as the item position; the article's url opens in WebViewActivity.
        startActivity(WebViewActivity.buildIntent(getActivity(), null, getItem(id).getProperty(ArticleModel.ArticleModelField.url), "60"));
    }

    @Override
    protected int getAdapter2() {
        return AppResources.ListLayoutIds.B1;
    }

    @Override
    protected int getPager() {
        return AppResources.StringIds.J5;
    }

    @Override
    public void loadData() {
        // Requests 20 more items, passing getTotalCount() as the first argument so the request
        // reflects how many items are already loaded.
        sendRequest(listRequestCode, ApiRequests.getAppSubList(getTotalCount(), 20));
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    // Shows the subscribed list for configured VIP users, otherwise the upgrade / configure prompt
    private View updateVipView() {
        // A null Profile counts as level 0 and not configured, so the upgrade prompt is shown.
        ConfigBase model = Profile.getInstance();
        if (model != null) {
            vipLevel = model.getInt(Profile.ProfileProperty.level);
            isConfig = model.getInt(Profile.ProfileProperty.is_config);
        } else {
            vipLevel = 0;
            isConfig = 0;
        }
        if (vipLevel > 0 && isConfig > 0) {
            rootView.findViewById(AppResources.ResIds.i5).setVisibility(View.VISIBLE);
            rootView.findViewById(AppResources.ResIds.k5).setVisibility(View.VISIBLE);
            rootView.findViewById(AppResources.ResIds.l5).setVisibility(View.VISIBLE);
            // The l5 button only starts the refresh indicator.
            rootView.findViewById(AppResources.ResIds.l5).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startRefreshing();
                        }
                    }
            );
            rootView.findViewById(AppResources.ResIds.Jn).setVisibility(View.GONE);
            rootView.findViewById(AppResources.ResIds.Hn).setVisibility(View.GONE);
            rootView.findViewById(AppResources.ResIds.Gn).setVisibility(View.GONE);

            // Every call in the qualifying state requests page 1 of 20. Resuming with level 2 and
            // is_config 1, for example, shows the list views and sends getAppSubList(1, 20) again.
            sendRequest(listRequestCode, ApiRequests.getAppSubList(1, 20));
        } else {
            // Clearing the items keeps articles loaded while the user qualified from staying
            // visible under the prompt.
            clearItems();
            rootView.findViewById(AppResources.ResIds.i5).setVisibility(View.GONE);
            rootView.findViewById(AppResources.ResIds.k5).setVisibility(View.GONE);
            rootView.findViewById(AppResources.ResIds.l5).setVisibility(View.GONE);
            rootView.findViewById(AppResources.ResIds.Jn).setVisibility(View.VISIBLE);
            rootView.findViewById(AppResources.ResIds.Hn).setVisibility(View.VISIBLE);
            rootView.findViewById(AppResources.ResIds.Gn).setVisibility(View.VISIBLE);
            rootView.findViewById(AppResources.ResIds.Gn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A level below 1 opens the buy-VIP dialog. A level of 1 or more with
                            // is_config at 0 or below opens UTSubscribeSetActivity. Example: level
                            // 3 with is_config 0 goes to setup.
                            if (vipLevel < 1) {
                                ConfirmDialog dialog = new ConfirmDialog(getContext());
                                dialog.setMainText(AppResources.StringIds.Wj);
                                dialog.setSubText(AppResources.StringIds.dh);
                                dialog.setTitleResId(AppResources.StringIds.bh);

                                dialog.setCallback(new LayoutResults.OnResultCallback() {
                                    @Override
                                    public void onResult(Object... results) {
                                        // user_level is read again from Profile when the dialog is
                                        // confirmed, not from the cached vipLevel field.
                                        Intent webIndex = WebViewActivity.buildIntent(getContext(), null, ApiUrls.getRootUrl() + "buyvip.html?user_level=" + Profile.getInstance().getInt(Profile.ProfileProperty.level), "60");
                                        webIndex.putExtra("isCanShare", true);
                                        webIndex.putExtra("share_url", ApiUrls.getRootUrl() + "buyvip.html?share=true");
                                        startActivity(webIndex);
                                    }
                                });
                                dialog.show();

                            } else if (isConfig <= 0) {
                                startPage(UTSubscribeSetActivity.class);
                            }
                        }
                    }
            );
            return rootView;
        }

        return rootView;
    }

    @Override
    public void onResume() {
        Log.w("dev", "UTSubscribeListFrag onResume!");
        super.onResume();
        // Re-checks the profile on every resume, so returning from the buy or setup page updates
        // the header and reloads the list.
        updateVipView();
    }
}
