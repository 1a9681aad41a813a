/*
 * Shows a paged list of service-window items filtered by window kind (MODE_PUBLIC or MODE_GARDEN),
 * country and topic. Each of the three header rows opens a picker for result. onActivityResult
 * stores the choice, updates the header label and refreshes, and onLoadComplete builds every page
 * request from those filters. Tapping an item opens its source page in a web view. When started
 * with main_mode 0, it also shows a title country label and a country popup based on the profile's
 * VIP list.
 */
package yt.co.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.api.ApiRequests;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ut.model.config.Topic;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ut.util.PicListHelper;
import lib.base.AppEx;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.model.ConfigBase;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.ViewAnimUtils;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.adapter.ServiceWindowAdapter;
import yt.co.app.model.ServiceWindow;
import yt.co.app.parser.ResponseParser;
import app.popup.CountryListPopup;

public class NewServiceWindowActivity extends BaseSRListActivity<ServiceWindow> implements
        CountryListPopup.OnCountrySelectListener,
        View.OnClickListener {

    /**
     * Window kinds, sent as a string column type with each request; the invest picker's result
     * index is mapped to them by adding 4.
     */
    public static final int MODE_PUBLIC = 4;
    public static final int MODE_GARDEN = 5;

    /**
     * Request codes for the three header pickers, matched in onActivityResult.
     */
    private static final int REQUEST_COUNTRY = 1;
    private static final int REQUEST_TOPIC = 2;
    private static final int REQUEST_INVEST = 3;

    private TextView countrySelectorText;
    private TextView countryText;
    private TextView investText;
    private TextView topicText;
    /**
     * Country filter sent with each page request. It stays null until the country picker returns,
     * and that picker's -1 choice is stored as an empty string.
     */
    private String countryId;
    private Topic topic;
    /**
     * Index of the chosen topic, sent back to the topic picker as its index extra.
     */
    private int topicIndex;
    /**
     * Read from main_mode, with 1 as the default; only 0 turns on the VIP title label and the
     * country popup.
     */
    private int mainMode;
    private View arrowView;
    private CountryListPopup filterPopup;
    private Vip vip;
    private List<Vip> vipList;
    private int serviceWindowMode;

    /**
     * Opens the country picker with the configured country list plus two extra groups, all
     * countries (child id -1) and free countries (child id 999999). Their labels are in Chinese or
     * English depending on ConfigPrefs.
     */
    private void showCountryPicker() {
        Intent intent = new Intent(AppEx.getCurrentContext(), SelectableListActivity.class)
                .putExtra("data", GlConfig.getInstance().getCountryList())
                .putExtra("mode", 0)
                .putExtra("title_id", R.string.select_country);

        ArrayList<ConfigBase<Group.GroupField>> groups = new ArrayList<>();
        ConfigBase<Group.GroupField> allGroup = new Group();
        if (lib.ut.prefs.ConfigPrefs.getInstance().isChineseLanguage()) {
            allGroup.set(Group.GroupField.name, "全部");
        } else {
            allGroup.set(Group.GroupField.name, "All Country");
        }
        List<ConfigBase<Child.ChildField>> allChildren = new ArrayList<>();
        ConfigBase<Child.ChildField> allChild = new Child();
        // -1 marks the all-countries choice; onActivityResult turns it into an empty countryId.
        allChild.set(Child.ChildField.id, "-1");
        if (lib.ut.prefs.ConfigPrefs.getInstance().isChineseLanguage()) {
            allChild.set(Child.ChildField.name, "全部");
        } else {
            allChild.set(Child.ChildField.name, "All Country");
        }
        allChildren.add(allChild);
        allGroup.set(Group.GroupField.children, allChildren);

        ConfigBase<Group.GroupField> freeGroup = new Group();
        if (lib.ut.prefs.ConfigPrefs.getInstance().isChineseLanguage()) {
            freeGroup.set(Group.GroupField.name, "免费国家");
        } else {
            freeGroup.set(Group.GroupField.name, "Free Country");
        }
        List<ConfigBase<Child.ChildField>> freeChildren = new ArrayList<>();
        ConfigBase<Child.ChildField> freeChild = new Child();
        // The same id that initData gives the free-country VIP entry.
        freeChild.set(Child.ChildField.id, "999999");
        if (lib.ut.prefs.ConfigPrefs.getInstance().isChineseLanguage()) {
            freeChild.set(Child.ChildField.name, "免费国家");
        } else {
            freeChild.set(Child.ChildField.name, "Free Country");
        }
        freeChildren.add(freeChild);
        freeGroup.set(Group.GroupField.children, freeChildren);
        groups.add(allGroup);
        groups.add(freeGroup);
        intent.putExtra("selectable_extra", groups);
        startActivityForResult(intent, REQUEST_COUNTRY);
    }

    @Override
    public void onInit() {
        super.onInit();
        // In mode 0, the title shows the country name of the VIP id when PicListHelper.isEmpty
        // accepts that id, and the all-city label otherwise.
        if (mainMode == 0) {
            if (PicListHelper.isEmpty(vip.getInt(Vip.VipField.id))) {
                countrySelectorText.setText(GlConfig.getInstance().getCountryName(vip.getString(Vip.VipField.id)));
            } else {
                countrySelectorText.setText(R.string.title_all_city);
            }
        }
        filterPopup.setAnimated(true);
        // Resets the arrow and the checked state whenever the popup closes, so the toggle in
        // initToolbar reads the correct state.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewAnimUtils.rotate(arrowView, 0, 100L);
                filterPopup.setChecked(false);
            }
        });
    }

    @Override
    public ListResponse<ServiceWindow> parseResponse(int requestCode, String response)
            throws JSONException {
        // Parsing is handed to ResponseParser for every request code.
        return ResponseParser.parseServiceWindows(response);
    }

    @Override
    public void initToolbar() {
        setBackClick();
        getTitleBar().setTitle(serviceWindowMode == MODE_PUBLIC ? R.string.title_service_window_public : R.string.title_service_window_garden);
        // The right view toggles the country popup through its checked flag and turns the arrow to
        // 180 degrees when it opens.
        if (mainMode == 0) {
            getTitleBar().setRightView(inflate(R.layout.layout_title_four_invest_right),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (filterPopup.isChecked()) {
                                filterPopup.dismiss();
                            } else {
                                filterPopup.setCountries(vipList);
                                filterPopup.show(getTitleBar());
                                ViewAnimUtils.rotate(arrowView, 180, 100L);
                                filterPopup.setChecked(true);
                            }
                        }
                    });
            // The right layout is hidden right after its view is set.
            goneView(getTitleBar().getLayoutRight());
        }
    }

    @Override
    public void onCountrySelected(String vipId) {
        // Stores the picked id on the VIP model, shows its country name in the title and refreshes
        // the list.
        vip.set(Vip.VipField.id, vipId);
        countrySelectorText.setText(GlConfig.getInstance().getCountryName(vipId));
        refresh(0);
    }

    @Override
    public void initData() {
        // Defaults to 1 when the extra is missing, so the VIP branch runs only for an explicit 0.
        mainMode = getIntent().getIntExtra("main_mode", 1);
        vip = new Vip();
        if (mainMode == 0) {
            vipList = Profile.getInstance().getVipMap();
            // Reads the first VIP entry when the list is not empty. On the isEmpty path
            // the id is set to the "999999" free-country id.
            if (!vipList.isEmpty() && PicListHelper.isEmpty(vipList.get(0).getInt(Vip.VipField.id))) {
                vip = (Vip) vip.set(Vip.VipField.id, "999999");
            } else {
                vip.set(Vip.VipField.id, "");
            }
        } else {
            vip.set(Vip.VipField.id, "");
        }
        // Defaults to MODE_GARDEN when the extra is missing.
        serviceWindowMode = getIntent().getIntExtra("service_window_mode", MODE_GARDEN);
        // Created here because onInit and the title toggle both use it.
        filterPopup = new CountryListPopup(this, this);

        // The default topic has id -1 and the all-topics label; initViews shows the label and
        // onLoadComplete sends the id.
        topic = new Topic();
        topic.set(Topic.TopicField.id, "-1");
        topic.set(Topic.TopicField.value, getString(R.string.all_topic));
    }

    @Override
    public void onItemClick3(View view, int position) {
        // Opens the item's source_url in a web view, passing its id.
        ServiceWindow win = getItem(position);
        WebViewActivity.launch(this, getString(R.string.title_web_detail),
		        win.getString(ServiceWindow.ServiceWindowColumn.source_url),
		        win.getString(ServiceWindow.ServiceWindowColumn.id) );
    }

    @Override
    public void onLoadComplete() {
        // Each page request carries the mode as a string ("4" or "5"), countryId and the topic id,
        // under request code 1.
        requestData(1, ApiRequests.getColumnListSorted(getPageNumber(),
                getPageCount(),
                String.valueOf(serviceWindowMode),
                countryId, topic.getString(Topic.TopicField.id)));
    }

    @Override
    public void initViews() {
        super.initViews();
        countrySelectorText = (TextView) findView(R.id.title_country_selector_tv_name);
        arrowView = findView(R.id.title_country_selector_iv_arrow);
        // Registers the three header rows for clicks, which onClick handles.
        setItemClick(R.id.four_invest_header_layout_country);
        setItemClick(R.id.four_invest_header_layout_four_invest);
        setItemClick(R.id.four_invest_header_layout_topic);
        countryText = (TextView) findView(R.id.four_invest_header_tv_country);
        investText = (TextView) findView(R.id.four_invest_header_tv_four_invest);
        // The header label follows the mode; for example MODE_PUBLIC shows the public
        // service-window text.
        investText.setText(serviceWindowMode == MODE_PUBLIC ? R.string.service_window_public : R.string.service_window_garden);
        topicText = (TextView) findView(R.id.four_invest_header_tv_topic);
        topicText.setText(topic.getString(Topic.TopicField.value));
    }

    @Override
    public ItemAdapter2<ServiceWindow, ? extends BaseViewHolder> createAdapter() {
        return new ServiceWindowAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling a picker leaves every filter as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_COUNTRY:
                ConfigBase<Child.ChildField> conf = (Child) data.getSerializableExtra("selector_result");
                String cid = conf.getString(Child.ChildField.id);
                // -1 is the all-countries entry that showCountryPicker adds.
                if (cid.equals("-1")) {
                    countryId = "";
                    countryText.setText(R.string.all_country);
                } else {
                    countryId = cid;
                    countryText.setText(conf.getString(Child.ChildField.name));
                }
                refresh(2);
                break;
            case REQUEST_TOPIC:
                topicIndex = data.getIntExtra("index", 0);
                topic = (Topic) data.getSerializableExtra("data");
                topicText.setText(topic.getString(Topic.TopicField.value));
                refresh(2);
                break;
            case REQUEST_INVEST:
                int index = data.getIntExtra("index", 0);
                // For example, index 0 gives 4 (MODE_PUBLIC) and index 1 gives 5 (MODE_GARDEN);
                // the title and the header label then follow the new mode.
                serviceWindowMode = index + 4;
                getTitleBar().setTitle(serviceWindowMode == MODE_PUBLIC ? R.string.title_service_window_public : R.string.title_service_window_garden);
                Topic invest = (Topic) data.getSerializableExtra("data");
                investText.setText(invest.getString(Topic.TopicField.value));
                refresh(2);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.four_invest_header_layout_country:
                showCountryPicker();
                break;
            case R.id.four_invest_header_layout_four_invest:
                Intent intent = new Intent(this, SelectWindowsInvestActivity.class);
                // Sends serviceWindowMode + 1 as the index, for example 6 for MODE_GARDEN.
                intent.putExtra("index", serviceWindowMode + 1);
                startActivityForResult(intent, REQUEST_INVEST);
                break;
            case R.id.four_invest_header_layout_topic:
                Intent intent1 = new Intent(this, SelectTopicActivity.class);
                intent1.putExtra("index", topicIndex);
                intent1.putExtra("type", 5);
                startActivityForResult(intent1, REQUEST_TOPIC);
                break;
        }
    }

    @Override
    public View createHeaderView() {
        return inflate(R.layout.activity_new_four_invest_header);
    }

    @Override
    public int getContentViewId() {
        return R.layout.sr_list_layout_bg_white;
    }

    @Override
    public int getColumnCount() {
        // One item per row.
        return 1;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.mipmap.ic_empty_no_information;
    }

    @Override
    protected int getFooterLayoutId() {
        return R.string.empty_tip_no_information;
    }
}
