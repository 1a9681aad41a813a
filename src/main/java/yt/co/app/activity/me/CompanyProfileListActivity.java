/*
 * Shows recommended service-provider companies in a horizontal gallery, where the user can
 * favorite a company, open its store page or start a demand aimed at it. initData reads the
 * country and second-level service id from the launching intent and requests page 1. Later pages
 * are requested from the gallery's load-more callback. Each list response is appended to profiles,
 * the list the adapter was built with, and the empty layout is shown or hidden from that list. A
 * favorite tap stores the tapped profile and its old state in fields, and onResult reads them to
 * flip the flag locally once the server reports success.
 */
package yt.co.app.activity.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.base.BaseActivity;
import lib.ut.activity.demand.DemandEditActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.api.result.ApiResult;
import lib.ut.util.PicListHelper;
import lib.ut.model.CompanyProfile;
import lib.ut.model.CompanyTag;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ut.model.SubCompanyTag;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.view.DrawableCenterTextView;
import lib.ut.view.recyclerview.GalleryAdapter;
import lib.ut.view.recyclerview.GalleryRecyclerView;
import lib.ut.view.recyclerview.GalleryScrollListener;
import lib.ut.view.recyclerview.holder.ItemHolder;
import lib.ys.network.image.NetworkImageView;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import yt.co.app.R;
import yt.co.app.activity.NewCODemandEditActivity;

public class CompanyProfileListActivity extends BaseActivity {
    /**
     * Country and second-level demand service id come from the launching intent. Both are passed
     * unchanged to each list request and to the demand editor.
     */
    private String countryId;
    private int demandServiceId;
    /**
     * Kept as a string because the request builder takes it as one; initData sets it to 200.
     */
    private String pageSize;
    private GalleryRecyclerView gallery;
    private GalleryAdapter<CompanyProfile> adapter;
    private List<CompanyProfile> profiles = new ArrayList<>();
    /**
     * Number of the last requested page, starting at 1. onLoadMore raises it before requesting,
     * and a failed list response lowers it again.
     */
    private int page = 1;
    /**
     * These request codes let parseResponse and onResult tell a list page from a favorite toggle,
     * since both go through the same sendRequest callbacks.
     */
    private int requestListCode = 100;
    private int requestFavoriteCode = 101;
    /**
     * A favorite tap sets these three together and onResult reads them for the favorite response.
     * selectedProfile gives the uid to match, and wasFavorite gives the state before the tap, so
     * the new state is its negation.
     */
    private DrawableCenterTextView lastFavoriteView;
    CompanyProfile selectedProfile;
    private boolean wasFavorite;

    @Override
    public void initTitleBar() {
        PicListHelper.setup(getTitleBar(), this);
        setBarTitle(R.string.company_recommendation);
        // The title-bar button opens the demand editor with this list's country and service id but
        // no provider uid, unlike the per-card deal button.
        setRightClick(R.string.public_offer, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CompanyProfileListActivity.this, NewCODemandEditActivity.class);
                intent.putExtra("country_id", countryId);
                intent.putExtra("demand_serv_id_2nd", demandServiceId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        Log.e("devlog", "initData page " + page);
        countryId = getIntent().getStringExtra("country_id");
        pageSize = String.valueOf(200);
        // Defaults to 0 when the intent has no id. The request gets it by string concatenation, so
        // 0 is sent as "0".
        demandServiceId = getIntent().getIntExtra("demand_serv_id_2nd", 0);
        sendRequest(requestListCode, ApiRequests.getRecommendServices(countryId, pageSize, "" + demandServiceId, page));
    }

    @Override
    public void initViews() {
        // The loading indicator shown here is dismissed in onResult when a list response arrives.
        setLoading(0);
        initGallery();
    }


    private void initGallery() {
        gallery = (GalleryRecyclerView) findViewById(R.id.gallery);
        gallery.setCanAlpha(true);
        gallery.setCanScale(true);
        gallery.setBaseScale(0.8f);
        gallery.setBaseAlpha(0.5f);
        // The adapter receives the profiles list that onResult later appends to before calling
        // notifyDataSetChanged.
        adapter = new GalleryAdapter<CompanyProfile>(this, R.layout.layout_item_company, profiles) {
            @Override
            public void bindItem(ItemHolder holder, final CompanyProfile profile, int position) {
                String cardUrl = profile.getString(CompanyProfile.CompanyProfileField.card_url);
                // The image is set from the URL when one exists; otherwise the placeholder is
                // shown so a recycled view does not keep the previous image.
                if (!TextUtils.isEmpty(cardUrl)) {
                    ((NetworkImageView) holder.findView(R.id.company_bg)).setImageUrl(cardUrl).setPlaceholder(R.mipmap.ic_mingpian_bg).show();
                } else {
                    ((NetworkImageView) holder.findView(R.id.company_bg)).setImageUrl("").setPlaceholder(R.mipmap.ic_mingpian_bg).show();
                }
                // Same fallback as the card image, with the default avatar as placeholder.
                String headerUrl = profile.getString(CompanyProfile.CompanyProfileField.header_url);
                if (!TextUtils.isEmpty(headerUrl)) {
                    ((NetworkImageView) holder.findView(R.id.logo)).setImageUrl(headerUrl).setPlaceholder(R.mipmap.ic_avatar_def).show();
                } else {
                    ((NetworkImageView) holder.findView(R.id.logo)).setImageUrl("").setPlaceholder(R.mipmap.ic_avatar_def).show();
                }
                holder.setText(R.id.name, profile.getString(CompanyProfile.CompanyProfileField.company_name));
                // The raw company_type value is translated through GlConfig before display.
                String companyType = GlConfig.getInstance().getCompanyType(profile.getString(CompanyProfile.CompanyProfileField.company_type));
                TextView typeText = (TextView) holder.findView(R.id.company_type);
                typeText.setText(companyType);
                String slogan = profile.getString(CompanyProfile.CompanyProfileField.company_slogan);
                TextView sloganText = (TextView) holder.findView(R.id.slogan);
                sloganText.setText(slogan);
                List<CompanyTag> tagList = profile.getList(CompanyProfile.CompanyProfileField.tag_list);

                // Read once per bind; it picks tag_name or tag_name_en for both tags and sub tags.
                boolean isChinese = ConfigPrefs.getInstance().isChineseLanguage();
                // Up to four tags are read, one per child of tag_list_layout; slots without a tag
                // are cleared. The layout must hold at least four children.
                for(int i = 0; i<4;i++){
                    // A null tag list is treated like an empty one. For each missing tag, the slot
                    // gets blank text and every sub-tag view in that slot is hidden.
                    if (tagList == null || i >= tagList.size()) {
                        ((TextView) ((LinearLayout) holder.findView(R.id.tag_list_layout)).getChildAt(i)).setText("");
                        LinearLayout emptySubLayout = (LinearLayout) ((LinearLayout) holder.findView(R.id.sub_tag_list_layout)).getChildAt(i);
                        for (int s = 0; s < emptySubLayout.getChildCount(); s++) {
                            emptySubLayout.getChildAt(s).setVisibility(View.INVISIBLE);
                        }
                        continue;
                    }
                    CompanyTag tag = tagList.get(i);
                    TextView companyTextView = (TextView) ((LinearLayout) holder.findView(R.id.tag_list_layout)).getChildAt(i);
                    companyTextView.setText(isChinese ? tag.getString(CompanyTag.CompanyTagField.tag_name):tag.getString(CompanyTag.CompanyTagField.tag_name_en));
                    // Sub-tag group i belongs to tag slot i. A tag with no s_data counts as zero
                    // sub tags and goes to case 0 below.
                    LinearLayout subTabLayout = (LinearLayout) ((LinearLayout) holder.findView(R.id.sub_tag_list_layout)).getChildAt(i);
                    int subTabSize ;
                    List<SubCompanyTag> subTagList = tag.getList(CompanyTag.CompanyTagField.s_data);
                    if (subTagList!= null) {
                        subTabSize = subTagList.size();
                    }else{
                        subTabSize = 0;
                    }
                    int layoutChildCount = subTabLayout.getChildCount();
                    // All sub-tag views are hidden first. Only those the switch sets end up
                    // visible, which clears leftovers from a reused card.
                    for (int s = 0; s< layoutChildCount;s++){
                        View view = subTabLayout.getChildAt(s);
                        view.setVisibility(View.INVISIBLE);
                    }
                    // Sub tags after the fifth are dropped. The switch writes children 0 to 4, so
                    // each group layout needs five children.
                    if(subTabSize > 5){
                        subTabSize = 5;
                    }
                    // at most five sub tags; the first one goes into the last slot, filling towards the first
                    switch (subTabSize){
                        default:
                            break;
                        // With no sub tags, the middle child (index 2) shows the ic_nil background
                        // and no text.
                        case 0:
                            TextView mTextView = (TextView) subTabLayout.getChildAt(2);
                            mTextView.setBackgroundResource(R.drawable.ic_nil);
                            mTextView.setVisibility(View.VISIBLE);
                            mTextView.setText("");
                            break;
                        // Cases fall through from 5 down to 1, each placing one more sub tag.
                        // Example: three sub tags enter at case 3. Index 2 goes to child 2, index
                        // 1 to child 3 and index 0 to child 4, and children 0 and 1 stay hidden.
                        case 5:
                            SubCompanyTag subCompanyTag = subTagList.get(4);
                            TextView subTagTextView;
                            subTagTextView = (TextView) subTabLayout.getChildAt(0);
                            subTagTextView.setText(isChinese ? subCompanyTag.getString(SubCompanyTag.SubCompanyTagProperty.tag_name):subCompanyTag.getString(SubCompanyTag.SubCompanyTagProperty.tag_name_en));
                            subTagTextView.setVisibility(View.VISIBLE);
                        case 4:
                            SubCompanyTag subCompanyTag4 = subTagList.get(3);
                            TextView subTagTextView4;
                            subTagTextView4 = (TextView) subTabLayout.getChildAt(1);
                            subTagTextView4.setText(isChinese ? subCompanyTag4.getString(SubCompanyTag.SubCompanyTagProperty.tag_name):subCompanyTag4.getString(SubCompanyTag.SubCompanyTagProperty.tag_name_en));
                            subTagTextView4.setVisibility(View.VISIBLE);
                        case 3:
                            SubCompanyTag subCompanyTag3 = subTagList.get(2);
                            TextView subTagTextView3;
                            subTagTextView3 = (TextView) subTabLayout.getChildAt(2);
                            subTagTextView3.setText(isChinese ? subCompanyTag3.getString(SubCompanyTag.SubCompanyTagProperty.tag_name):subCompanyTag3.getString(SubCompanyTag.SubCompanyTagProperty.tag_name_en));
                            subTagTextView3.setVisibility(View.VISIBLE);
                        case 2:
                            SubCompanyTag subCompanyTag2 = subTagList.get(1);
                            TextView subTagTextView2;
                            subTagTextView2 =(TextView)  subTabLayout.getChildAt(3);
                            subTagTextView2.setText(isChinese ? subCompanyTag2.getString(SubCompanyTag.SubCompanyTagProperty.tag_name):subCompanyTag2.getString(SubCompanyTag.SubCompanyTagProperty.tag_name_en));
                            subTagTextView2.setVisibility(View.VISIBLE);
                        case 1:
                            SubCompanyTag subCompanyTag1 = subTagList.get(0);
                            TextView textView1 = (TextView) subTabLayout.getChildAt(4);
                            textView1.setText(isChinese ? subCompanyTag1.getString(SubCompanyTag.SubCompanyTagProperty.tag_name):subCompanyTag1.getString(SubCompanyTag.SubCompanyTagProperty.tag_name_en));
                            textView1.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                // The fee scale is chosen by language and replaced by the nil string when empty.
                String feeScale;
                if(ConfigPrefs.getInstance().isChineseLanguage()) {
                    feeScale = profile.getString(CompanyProfile.CompanyProfileField.fee_scale);
                }else{
                    feeScale = profile.getString(CompanyProfile.CompanyProfileField.fee_scale_en);
                }
                ((TextView)holder.findView(R.id.company_fee_scale_content)).setText(StringUtils.isEmpty(feeScale)?getString(R.string.nil):feeScale);
                ((DrawableCenterTextView)holder.findView(R.id.company_store_tv)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The store page opens through an implicit intent action, carrying the
                        // provider uid and userType 1.
                        Intent intent = new Intent("yt.co.app.app.user_preview");
                        intent.putExtra("id", profile.getString(CompanyProfile.CompanyProfileField.service_provider_uid));
                        intent.putExtra("userType", 1);
                        startActivity(intent);
                    }
                });
                final DrawableCenterTextView favoriteText = (DrawableCenterTextView) holder.findView(R.id.company_favorite_tv);
                // Captured as final so the click listener can send the opposite state. It holds
                // the value at bind time; after a successful toggle, onResult updates the model
                // and refreshes the adapter so this is read again.
                final boolean isFavorite = profile.getBoolean(CompanyProfile.CompanyProfileField.is_favorite);

                if (isFavorite) {
                    Drawable dr = getResources().getDrawable(R.mipmap.ic_collection);
                    dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                    favoriteText.setCompoundDrawables(dr, null, null, null);
                } else {
                    Drawable dr = getResources().getDrawable(R.mipmap.ic_collection_normal);
                    dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                    favoriteText.setCompoundDrawables(dr, null, null, null);
                }

                favoriteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tap state is kept in fields rather than sent along with the request,
                        // because onResult only receives the request code and the parsed result.
                        wasFavorite = isFavorite;
                        lastFavoriteView = (DrawableCenterTextView) view;
                        selectedProfile = profile;
                        // The request asks for the negated flag: a favorite is removed and a
                        // non-favorite is added.
                        sendRequest(requestFavoriteCode, ApiRequests.setCustomerFavorite(profile.getString(CompanyProfile.CompanyProfileField.service_provider_uid), !isFavorite));
                    }
                });
                ((DrawableCenterTextView)holder.findView(R.id.company_deal_tv)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a user type, the tap posts event 20 and opens nothing. User type
                        // 300 opens the demand editor for the user's own country with 11. Any
                        // other type opens the new demand editor aimed at this card's provider
                        // uid.
                        Profile currentProfile = Profile.getInstance();
                        if(!currentProfile.hasUserType()){
                            sendEventId(20);
                        }else {
                            if (currentProfile.getUserType() == 300) {
                                DemandEditActivity.startWithCountry(CompanyProfileListActivity.this, currentProfile.getString(Profile.ProfileProperty.country), 11);
                            } else {
                                Intent intent = new Intent(CompanyProfileListActivity.this, NewCODemandEditActivity.class);
                                intent.putExtra("country_id", countryId);
                                intent.putExtra("demand_serv_id_2nd", demandServiceId);
                                intent.putExtra("uid", profile.getString(CompanyProfile.CompanyProfileField.service_provider_uid));
                                startActivity(intent);
                            }
                        }
                    }
                });

            }
        };
        gallery.setAdapter(adapter);
        gallery.setOnViewSelectedListener(new GalleryRecyclerView.OnViewSelectedListener() {
            @Override
            public void onViewSelected(View view, int position) {
            }
        });
        // Each load-more shows the loading indicator and raises page before requesting, so the
        // request carries the new page number.
        gallery.setOnScrollListener(new GalleryScrollListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                setLoading(0);
                page++;
                sendRequest(requestListCode, ApiRequests.getRecommendServices(countryId, pageSize, "" + demandServiceId, page));
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        // List responses parse the data array into CompanyProfile items and favorite responses
        // parse a CustomEVal object. Any other code yields null.
        if (requestCode == requestListCode) {
            return ResponseParser.parseList(response.getMessage(), CompanyProfile.class, "data");
        } else if (requestCode == requestFavoriteCode) {
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        }
        return null;
    }

    @Override
    public void onResult(int requestCode, Object result) {
        if (requestCode == requestListCode) {
            // Loading is dismissed whether the page succeeded or failed.
            dismissLoading();
            ApiResult<CompanyProfile> listResult = (ApiResult<CompanyProfile>) result;
            if (listResult.isSuccess()) {
                // New items go after existing ones, so pages accumulate; duplicates are not
                // filtered out.
                profiles.addAll(listResult.getList());
                adapter.notifyDataSetChanged();
            } else {
                // A failed page rolls the counter back so the next load-more asks for the same
                // page. Example: if page 3 fails, page returns to 2 and the next onLoadMore
                // requests 3 again.
                page--;
                onError(requestCode, new NetException(listResult.getError()));
            }
            // Visibility follows the accumulated list, so a failed later page keeps earlier cards
            // on screen.
            if (profiles.isEmpty()) {
                findView(R.id.empty_layout).setVisibility(View.VISIBLE);
            } else {
                findView(R.id.empty_layout).setVisibility(View.GONE);
            }
        } else if (requestCode == requestFavoriteCode) {
            ApiListResult<CustomEVal> evaluateInfo = (ApiListResult<CustomEVal>) result;
            if(evaluateInfo.isSuccess()){
                dismissLoading();
                List<CompanyProfile> items = adapter.getData();

                // Each loaded item with the tapped card's provider uid gets is_favorite set to the
                // inverse of wasFavorite. The whole adapter is then refreshed so the icons and the
                // captured isFavorite values are bound again.
                if(items != null && !items.isEmpty()){
                    for (CompanyProfile serviceItem: items){
                        if(serviceItem.getString(CompanyProfile.CompanyProfileField.service_provider_uid).equals(selectedProfile.getString(CompanyProfile.CompanyProfileField.service_provider_uid))){
                            serviceItem.set(CompanyProfile.CompanyProfileField.is_favorite, !wasFavorite);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // The toast follows the state before the tap, so removing a favorite shows the
                // un-favorite message.
                if(wasFavorite){
                    ToastUtils.show(R.string.success_un_favorite);
                }else{
                    ToastUtils.show(R.string.success_favorite);
                }

            }else {
                onError(requestCode, new NetException(evaluateInfo.getError()));
            }


        }
    }

    @Override
    public
    @LayoutRes
    int getContentViewId() {
        return R.layout.activity_company_profile_list;
    }
}
