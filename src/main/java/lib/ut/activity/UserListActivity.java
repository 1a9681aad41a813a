/*
 * Shows a list of users of one type, taken from the launching intent's "mType", and lets the
 * viewer narrow it with SelectableListActivity pickers for area, type and category. initToolbar,
 * createAdapter and every list request read the fields that initData fills from the intent. Each
 * picker is started for a result. onActivityResult stores the chosen child's id in countryId or
 * selectedTypeId and reloads from offset 0, while onLoadComplete asks for more with the same
 * filters, starting after the items already loaded. Tapping a row logs an analytics click and
 * opens a web preview of that user.
 */
package lib.ut.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsTracker;
import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ListIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.activity.web.UserPreviewWebViewActivity;
import lib.ut.adapter.UserStyleAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.Profile;
import lib.ut.model.UTouUser;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ut.prefs.ConfigPrefs;
import lib.base.AppEx;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

public class UserListActivity extends BaseSRListActivity<UTouUser> {
    /**
     * Request codes for the type and category pickers; the toolbar's area picker uses the literal
     * 100, so onActivityResult can tell all three results apart only while these stay different
     * from 100 and from each other.
     */
    private static final int REQUEST_TYPE = 1;
    private static final int REQUEST_COUNTRY = 2;


    View titleBar;
    ImageView backButton;

    TextView titleText;

    TextView helpLinkText;
    View filterButton;
    private String pageTitle;
    private TextView countryText;
    private TextView typeText;
    private Child selectedType;
    private Child selectedCountry;
    private String selectedCountryName;
    private String selectedCountryId;
    private String selectedTypeId;
    /**
     * Replaced by the current profile's uid in initData.
     */
    private String profileId = "10008";
    /**
     * Read from the "mType" extra; it picks the help page word, decides which picker the filter
     * button opens, and is passed to the adapter and to every list request.
     */
    private int userType = 0;
    private TextView typeLabel;

    /**
     * Area filter sent with each request; the empty string means no area, and the area picker's
     * "0" choice is turned into it.
     */
    protected String countryId = "";

    /**
     * Copies the CityConfig groups so that inserting at index 0 does not change the shared config
     * list, then puts an "all areas" group whose single child has id "0" first; returns null when
     * there are no city groups.
     */
    private Intent buildCountryPickerIntent() {
        ArrayList cityCopy = new ArrayList<>(CityConfig.getInstance().getGroups());
        if (cityCopy.isEmpty()) {
            return null;
        }
        Group group = new Group();
        Child category = new Child();
        category.put(Child.ChildField.id, "0");
        category.put(Child.ChildField.name, getString(StringIds.filter_all_area));
        ArrayList<Child> children = new ArrayList<>();
        children.add(category);
        group.put(Group.GroupField.children, children);
        group.put(Group.GroupField.id, "0");
        group.put(Group.GroupField.name, getString(StringIds.filter_all_area));

        cityCopy.add(0, group);
        Intent intent = SelectableListActivity.createExpandIntent(cityCopy, 0, StringIds.select_city_title, true);
        return intent;
    }

    /**
     * Opens the picker over the config's country data in mode 0, adding an "all" entry with child
     * id "-1"; labels are Chinese or English depending on the language preference, and the chosen
     * child's id becomes countryId under REQUEST_TYPE.
     */
    private void openTypePicker() {
        Intent intent = new Intent(AppEx.getCurrentContext(), SelectableListActivity.class)
                .putExtra("data", GlConfig.getInstance().getCountryData())
                .putExtra("mode", 0)
                .putExtra("title_id", StringIds.select_type_title);
        ArrayList<Group> category =new ArrayList<>();
        Group group =new Group();
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            group.put(Group.GroupField.name, "全部");
        }else {
            group.put(Group.GroupField.name, "All Country");
        }
        List<Child> childList =new ArrayList<>();
        Child category1 =new Child();
        category1.put(Child.ChildField.id,"-1");
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            category1.put(Child.ChildField.name, "全部");
        }else{
            category1.put(Child.ChildField.name, "All Country");
        }
        childList.add(category1);
        group.put(Group.GroupField.children,childList);
        category.add(group);

        Group group2 =new Group();
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            group2.put(Group.GroupField.name, "免费国家");
        }else {
            group2.put(Group.GroupField.name, "Free Country");
        }
        List<Child> childList2 =new ArrayList<>();
        Child category2 =new Child();
        category2.put(Child.ChildField.id,"999999");
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            category2.put(Child.ChildField.name, "免费国家");
        }else{
            category2.put(Child.ChildField.name, "Free Country");
        }
        childList2.add(category2);
        group2.put(Group.GroupField.children,childList2);

        intent.putExtra("selectable_extra", category);
        startActivityForResult(intent, REQUEST_TYPE);
    }

    @Override
    public void bindViews() {
        // The labels are reset to their "all" texts, and each view is checked for null before use.
        super.bindViews();
        if (countryText != null) {
            countryText.setText(StringIds.filter_all_area);
        }
        if (typeText != null) {
            typeText.setText(StringIds.filter_all_type);
        }
        if (typeLabel != null) {
            typeLabel.setText(StringIds.filter_all_category);
        }
        // The type row opens openTypePicker and the category row opens openCountryPicker.
        View v = findView(ResIds.filter_type_layout);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTypePicker();
                }
            });
        }
        v = findView(ResIds.filter_category_layout);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCountryPicker();
                }
            });
        }
    }

    /**
     * Offers the foreign country data plus an extra group whose single child has id "-1" and the
     * "all category" text; the result returns under REQUEST_COUNTRY and sets selectedTypeId, and
     * the filter button also falls back here for user type 0 or any type above 5.
     */
    public void openCountryPicker() {
        String allText = getResources().getString(StringIds.filter_all_category);
        int title = StringIds.select_country_title;
        ArrayList<Group> children = new ArrayList<>();
        Group group = new Group();
        group.put(Group.GroupField.name, allText);

        List<Child> category = new ArrayList<>();
        Child child = new Child();
        child.put(Child.ChildField.id, "-1");
        child.put(Child.ChildField.name, allText);
        category.add(child);

        group.put(Group.GroupField.children, category);
        children.add(group);
        Intent intent = new Intent(this, SelectableListActivity.class)
                .putExtra("data", GlConfig.getInstance().getForeignCountryData())
                .putExtra("mode", 0)
                .putExtra("title_id", title);
        intent.putExtra("selectable_extra", children);
        startActivityForResult(intent, REQUEST_COUNTRY);
    }

    @Override
    public ListResponse<UTouUser> parseResponse(int what, String result) throws JSONException {
        // Reads the user list from the "data" key of the JSON result.
        return ResponseParser.parseList(result, UTouUser.class, "data");
    }

    public void openUserPreview(int type, UTouUser data) {
        // The click is logged with the viewing profile's own user type and the tapped user's
        // user_style.
        String uType = String.valueOf(Profile.getInstance().getUserType());
        AnalyticsTracker.logClickEvent("cu_click_hseeprovider", uType, "customId", String.valueOf(data.getValue(UTouUser.UTouUserProperty.user_style)), false);
        // The preview loads the item's url, and the extras carry the ids, style, share title and
        // current favorite flag for the preview page.
        Intent intent = UserPreviewWebViewActivity.buildIntent(this, null, data.getString(UTouUser.UTouUserProperty.url), "60");
        intent.putExtra("uid", data.getString(UTouUser.UTouUserProperty.uid));
        intent.putExtra("id", data.getString(UTouUser.UTouUserProperty.id));
        intent.putExtra("user_style", data.getInt(UTouUser.UTouUserProperty.user_style));
        intent.putExtra("share_title", getString(StringIds.user_share_title));
        intent.putExtra("isCanShare", true);
        intent.putExtra("isFavorite", data.getBooleanValue(UTouUser.UTouUserProperty.is_favorite));
        startActivity(intent);
    }

    @Override
    public void initToolbar() {
        // Replaces the toolbar with a custom title bar; pageTitle must already hold the intent's
        // "title" value when setText runs.
        titleBar = inflateLayout(LayoutIds.layout_user_list_title);
        backButton = (ImageView) titleBar.findViewById(ResIds.title_back);
        filterButton = titleBar.findViewById(ResIds.title_filter);

        titleText = (TextView) titleBar.findViewById(ResIds.title_text);
        helpLinkText = (TextView) titleBar.findViewById(ResIds.title_help);
        titleText.setText(pageTitle);
        getToolbar().setCustomView(titleBar);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        helpLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps userType to the word put in the help page query: 0 to member, 1 to
                // provider, 2 to government, 3 to park, 4 to embassy; any other value, such as 5,
                // keeps "member".
                String uType = "member";
                if(userType == 0){
                    uType = "member" ;
                }else if(userType == 1){
                    uType = "provider" ;
                }else if(userType == 2){
                    uType = "government" ;
                }else if(userType == 3){
                    uType = "park" ;
                }else if(userType == 4){
                    uType = "embassy" ;
                }
                String url = "http://c.guide-service.example/s?c="+uType;
                Intent intent = WebViewActivity.buildIntent(UserListActivity.this, null, url, "60");
                startActivity(intent);
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single "all areas" group whose child has id "0" is handed to the area picker,
                // so picking it returns id "0", which case 100 clears to an empty filter.
                ArrayList<Group> countryList = new ArrayList<>();
                Group group = new Group();
                Child category = new Child();
                category.put(Child.ChildField.id, "0");
                category.put(Child.ChildField.name, getString(StringIds.filter_all_area));
                ArrayList<Child> children = new ArrayList<>();
                children.add(category);
                group.put(Group.GroupField.children, children);
                group.put(Group.GroupField.id, "0");
                group.put(Group.GroupField.name, getString(StringIds.filter_all_area));
                countryList.add(group);
                // user types 1 to 5 pick an area, all others fall back to the category picker
                if (userType == 1 || userType == 2 || userType == 3 || userType == 4 || userType == 5) {
                    Intent intent = SelectableListActivity.createIntentWithExtra(GlConfig.getInstance().getCountryData(), 0, StringIds.select_area_title, countryList);
                    startActivityForResult(intent, 100);
                } else {
                    openCountryPicker();

                }
            }
        });
        filterButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Fills the fields that the toolbar, adapter and requests read.
        profileId = Profile.getInstance().getUid();
        userType = getIntent().getIntExtra("mType", 0);
        pageTitle = getIntent().getStringExtra("title");
    }

    @Override
    public void onItemClick(View v, int pos) {
        UTouUser data = getItem(pos);
        openUserPreview(userType, data);
    }

    @Override
    public void onLoadComplete() {
        // Passes getTotalCount() as the offset, so with 20 users shown the next request starts at
        // 20, keeping the current countryId and selectedTypeId.
        loadData(0, ApiRequests.getListByType(userType, getTotalCount(), countryId, selectedTypeId));
    }

    @Override
    public void initViews() {
        super.initViews();
        countryText = (TextView) findView(ResIds.filter_area_text);
        typeText = (TextView) findView(ResIds.filter_type_text);
        typeLabel = (TextView) findView(ResIds.filter_category_text);
    }

    @Override
    public ItemAdapter2<UTouUser, ? extends BaseViewHolder> createAdapter() {
        // The adapter gets userType so rows can be drawn for the listed user type.
        return new UserStyleAdapter(userType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing; past this point data is used without a null check.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TYPE:
                selectedType = (Child) data.getSerializableExtra("selector_result");
                typeText.setText(selectedType.getString(Child.ChildField.name));
                // A type choice becomes the area filter, and the reload passes "" for the
                // category, so any earlier category is not sent.
                countryId =selectedType.getString(Child.ChildField.id);
                loadData(0, ApiRequests.getListByType(userType, 0, countryId, ""));
                break;
            case REQUEST_COUNTRY:
                // This local variable hides the selectedType field; the category id goes to
                // selectedTypeId, its name to both labels, and countryId is kept in the reload.
                Child selectedType = (Child) data.getSerializableExtra("selector_result");
                typeLabel.setText(selectedType.getString(Child.ChildField.name));
                selectedTypeId =selectedType.getString(Child.ChildField.id);
                typeText.setText(selectedType.getString(Child.ChildField.name));
                loadData(0, ApiRequests.getListByType(userType, 0, countryId, selectedTypeId));
                break;
            case 100:
                selectedCountry = (Child) data.getSerializableExtra("selector_result");
                selectedCountryName = selectedCountry.getString(Child.ChildField.name);
                selectedCountryId = selectedCountry.getString(Child.ChildField.id);
                countryText.setText(selectedCountryName);
                // The "all areas" child has id "0"; clearing it means picking "all" sends an empty
                // area, and the cleared value is also stored in countryId for later pages.
                if ("0".equals(selectedCountryId)) {
                    selectedCountryId = "";
                }
                countryId = selectedCountryId;
                loadData(0, ApiRequests.getListByType(userType, 0, selectedCountryId, ""));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra filter row is hidden again on every resume.
        goneView(findView(ResIds.filter_extra_layout));
    }

    @Override
    public View getTopView() {
        return inflateLayout(LayoutIds.layout_user_list_top);
    }

    @Override
    protected int getHeaderLayoutId() {
        return ListIds.user_list_header;
    }

    @Override
    protected int getFooterLayoutId() {
        return StringIds.user_list_footer;
    }


}
