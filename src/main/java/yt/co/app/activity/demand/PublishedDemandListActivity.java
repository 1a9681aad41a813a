/*
 * Shows a paged, pull-to-refresh list of published demands of one kind, filtered by an optional
 * country and an optional industry or service chosen from two header rows. The kind is newType (1,
 * 2 or 3), read from the "new_type" extra with a default of 1. Each filter row opens
 * SelectableListActivity for a result. onActivityResult then writes the picked name into the
 * header and the picked id into countryId or industryId, and reloads from offset 0. getDataFromNet
 * sends the same three filter values with the current offset, so paging keeps the active filters.
 * The custom nav bar has back, search and a title arrow that offers to publish a new demand of the
 * current kind.
 */
package yt.co.app.activity.demand;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.adapter.PublishDemandAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.Profile;
import lib.ut.model.PublishDemand;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.DialogUtil;
import lib.base.AppEx;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.ViewUtils;

import org.json.JSONException;

import yt.co.app.R;

public class PublishedDemandListActivity extends BaseSRListActivity<PublishDemand> {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
     * picker returned.
     */
    private static final int requestCountry = 1;
    private static final int requestIndustry = 2;
    /**
     * Read from the "demandType" extra; the value "sev" switches the second filter from industries
     * to services, along with its labels and picker title.
     */
    private String demandType;
    private Child selectedCountry;
    private TextView countryView;
    private TextView industryView;
    /**
     * Both start null and then hold the id of the last picked Child, including "-1" for the
     * all-entry; both go into every list request.
     */
    private String countryId;
    private String industryId;

    View headerView;
    ImageView backView;
    TextView middleTextView;
    TextView searchView;
    TextView titleArrowView;
    /**
     * Sent to getBusinessList as text and used to choose the nav title; it stays 1 when the extra
     * is absent.
     */
    int newType = 1;


    @Override
    public int getInitOffset() {
        // Serves as the list's starting offset; the filter reloads in onActivityResult pass 0
        // directly instead.
        return 1;
    }

    @Override
    public void initData() {
        // Gives selectedCountry a non-null value before any country has been picked.
        selectedCountry = new Child();
        demandType = this.getIntent().getStringExtra("demandType");
        newType = this.getIntent().getIntExtra("new_type", 1);

    }

    @Override
    public void setViews() {
        super.setViews();
        // Puts 10dp of spacing between list items, converted to pixels for the current display
        // density.
        setDividerHeight(ViewUtils.dpToPx(10, this));

        // For the services kind, the industry header starts with the all-services label instead of
        // the layout's own text.
        if ("sev".equals(demandType)) {
            industryView.setText(R.string.all_service);
        }
    }

    @Override
    public void getDataFromNet() {
        // Concatenating with an empty string turns newType into its decimal text, so 2 becomes
        // "2"; filters that were never picked are passed as null.
        this.exeNetworkReq(0, ApiRequests.getBusinessList("" + newType, countryId, industryId, getOffset()));
    }

    @Override
    protected int getFooterLayoutId() {
        return R.string.empty_tip_no_information;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.mipmap.ic_empty_no_information;
    }

    @Override
    public View createHeaderView() {
        return inflate(R.layout.activity_publish_demand_list_header);
    }

    @Override
    public ListResponse<PublishDemand> parseNetworkResponse(int w, String resp) throws JSONException {
        return ResponseParser.parseList(resp, PublishDemand.class, "data");
    }

    @Override
    public ItemAdapter2<PublishDemand, ? extends BaseViewHolder> createAdapter() {
        return new PublishDemandAdapter();
    }

    @Override
    public void findViews() {
        super.findViews();

        // Both header text views are kept so onActivityResult can show the picked names in them.
        countryView = (TextView) findView(R.id.header_tv_country);
        industryView = (TextView) findView(R.id.header_tv_industry);
        // Clicks on the two header rows are routed to onClick, which opens the matching picker.
        setOnClickListener(R.id.header_layout_country);
        setOnClickListener(R.id.header_layout_industry);
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);

        // Only profiles with level 1 or higher may open details; level 0 shows a tip dialog and
        // stops there.
        Profile profile = Profile.getInstance();
        int level = profile.getInt(Profile.ProfileProperty.level);
        if (level < 1) {
            DialogUtil.showDialog(this, R.string.title_tip, R.string.str_not_vip_tip_content, R.string.confirm, null);
            return;
        }

        PublishDemand business = getItem(position);
        String demand_id = business.getString(PublishDemand.PublishDemandProperty.id);
        // The detail screen receives the kind, the demand id and the publisher uid, all read as
        // strings from the clicked item.
        Intent intent = new Intent(PublishedDemandListActivity.this, PublishDemandDetailActivity.class);
        intent.putExtra("demandType", demandType);
        intent.putExtra("demand_id", demand_id);
        intent.putExtra("uid", business.getString(PublishDemand.PublishDemandProperty.uid));

        startActivity(intent);
    }

    @Override
    public void initNavBar() {
        // The type-1 title is the default, so any newType other than 2 or 3 also shows it.
        int s_type = R.string.att_demand_type_1;
        if (newType == 1) {
            s_type = R.string.att_demand_type_1;
        } else if (newType == 2) {
            s_type = R.string.att_demand_type_2;
        } else if (newType == 3) {
            s_type = R.string.att_demand_type_3;
        }
        // A custom layout is placed in the middle of the nav bar, and its back, search and arrow
        // views send clicks to this activity's onClick.
        headerView = inflate(R.layout.layout_header_demand_list);
        backView = headerView.findViewById(R.id.back_view);
        titleArrowView = headerView.findViewById(R.id.title_iv_arrow);
        middleTextView = headerView.findViewById(R.id.middle_text);
        searchView = headerView.findViewById(R.id.search_text);
        middleTextView.setText(s_type);
        getNavBar().addViewMid(headerView);
        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        titleArrowView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.title_iv_arrow:
                // the kinds of new_type 1, 2 and 3 are published as att, sev and inv
                DialogUtil.showDialog(this, R.string.title_tip, R.string.dialog_content_tip_att, R.string.confirm, r -> startActivity(new Intent(this,
                        newType == 2 ? PublishServiceDemandActivity.class : newType == 3 ? PublishInvestDemandActivity.class : PublishDemandActivity.class)
                        .putExtra("demandType", newType == 2 ? "sev" : newType == 3 ? "inv" : "att")));
                break;
            case R.id.search_text:
                // Search opens a web page through WebViewActivity and does not filter this list.
                startActivity(WebViewActivity.buildIntent(this, null, "http://search.example/s?c=opportunity", "60"));
                break;
            case R.id.header_layout_country:
                showCountryPicker();
                break;
            case R.id.header_layout_industry:
                // The picker gets the services list when demandType is "sev" and the industries
                // list otherwise, with a Chinese or English all-label chosen by the app language
                // setting.
                Intent inetent = new Intent(PublishedDemandListActivity.this, SelectableListActivity.class)
                        .putExtra("mode", 0);
                String all;

                if (ConfigPrefs.getInstance().isChineseLanguage()) {
                    if ("sev".equals(demandType)) {
                        all = "全部服务";
                        inetent.putExtra("data", GlConfig.getInstance().getServices());
                    } else {
                        all = "全部行业";
                        inetent.putExtra("data", GlConfig.getInstance().getIndustries());
                    }
                } else {
                    if ("sev".equals(demandType)) {
                        all = "All Service";
                        inetent.putExtra("data", GlConfig.getInstance().getServices());
                    } else {
                        all = "All Industry";
                        inetent.putExtra("data", GlConfig.getInstance().getIndustries());
                    }
                }
                // A one-group extra with a single child of id "-1" is passed as the all-entry, so
                // picking it sets industryId to "-1".
                ArrayList<Group> selectable_extra = new ArrayList<>();
                Group group1 = new Group();
                group1.put(Group.GroupField.name, all);
                List<Child> childs1 = new ArrayList<>();
                Child child1 = new Child();
                child1.put(Child.ChildField.id, "-1");
                child1.put(Child.ChildField.name, all);
                childs1.add(child1);
                group1.put(Group.GroupField.children, childs1);
                selectable_extra.add(group1);
                // The picker title names services for "sev" and industries otherwise.
                if ("sev".equals(demandType)) {
                    inetent.putExtra("title_id", R.string.demand_service_select);
                } else {
                    inetent.putExtra("title_id", R.string.select_industry);
                }
                inetent.putExtra("selectable_extra", selectable_extra);
                startActivityForResult(inetent, requestIndustry);
                break;
        }
    }

    private void showCountryPicker() {

        // Opens the country picker with a single all-countries group built the same way as the
        // industry one.
        Intent intent = new Intent(AppEx.getCurrentContext(), SelectableListActivity.class)
                .putExtra("data", GlConfig.getInstance().getCountries()).putExtra("mode", 0)
                .putExtra("title_id", R.string.select_country);

        ArrayList<Group> selectable_extra = new ArrayList<>();

        Group group1 = new Group();
        // The label starts in English and is replaced by the Chinese text when the app language is
        // Chinese; the same check is repeated for the child's name.
        String all_country = "All Country";
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            all_country = "全部";
            group1.put(Group.GroupField.name, all_country);
        } else {
            group1.put(Group.GroupField.name, all_country);
        }

        List<Child> childs1 = new ArrayList<>();
        Child child1 = new Child();
        child1.put(Child.ChildField.id, "-1");

        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            all_country = "全部";
            child1.put(Child.ChildField.name, all_country);
        } else {
            child1.put(Child.ChildField.name, all_country);
        }

        childs1.add(child1);
        group1.put(Group.GroupField.children, childs1);
        selectable_extra.add(group1);

        // built but not offered in the picker
        Group group2 = new Group();
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            group2.put(Group.GroupField.name, "免费国家");
        } else {
            group2.put(Group.GroupField.name, "Free Country");
        }
        List<Child> childs2 = new ArrayList<>();
        Child child2 = new Child();
        child2.put(Child.ChildField.id, "999999");
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            child2.put(Child.ChildField.name, "免费国家");
        } else {
            child2.put(Child.ChildField.name, "Free Country");
        }
        childs2.add(child2);
        group2.put(Group.GroupField.children, childs2);

        intent.putExtra("selectable_extra", selectable_extra);

        startActivityForResult(intent, requestCountry);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or otherwise non-OK result leaves the filters and the list unchanged, and
        // data is only read after this check.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case requestCountry:
                // The picked Child is read from the "selector_result" extra; its name goes into
                // the header and its id into the filter.
                selectedCountry = (Child) data.getSerializableExtra("selector_result");
                countryView.setText(selectedCountry.getString(Child.ChildField.name));
                countryId = selectedCountry.getString(Child.ChildField.id);
                // Reloads from offset 0 with both current filters, so a new country pick keeps the
                // earlier industry choice and the reverse.
                this.exeNetworkReq(0, ApiRequests.getBusinessList("" + newType, countryId, industryId, 0));
                break;
            case requestIndustry:
                Child child = (Child) data.getSerializableExtra("selector_result");
                industryView.setText(child.getString(Child.ChildField.name));
                industryId = child.getString(Child.ChildField.id);
                this.exeNetworkReq(0, ApiRequests.getBusinessList("" + newType, countryId, industryId, 0));
                break;
        }
    }

}
