/*
 * Shows a paged list of four-invest entries filtered by invest type, country id and topic id, with
 * tapping an entry opening its URL in a web view. The header holds three pickers, each launched
 * for a result; onActivityResult stores the choice, updates the matching label and calls
 * refresh(2), and getDataFromNet then sends the current filters with the paging offset and limit.
 * The type index is kept one lower than the index the type picker uses, with -1 meaning every
 * type.
 */
package yt.co.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.api.ApiRequests;
import lib.ut.model.config.GlConfig;
import lib.ut.model.config.Topic;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ut.prefs.ConfigPrefs;
import lib.base.AppEx;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.adapter.TradeIntroAdapter;
import yt.co.app.model.FourInvestAndTrade;
import yt.co.app.parser.ResponseParser;

public class NewFourInvestActivity extends BaseSRListActivity<FourInvestAndTrade> {
    /**
     * Each code is matched in onActivityResult to know which filter the returned data belongs to.
     */
    private static final int REQUEST_COUNTRY = 1;
    private static final int REQUEST_TOPIC = 2;
    private static final int REQUEST_INVEST = 3;
    private TextView countryText, topicText, fourInvestText;


    /**
     * Values 0 to 3 get their own label in setInvestTypeText; any other value, including -1, gets
     * the summary label.
     */
    public static final int TYPE_BUY = 0;
    public static final int TYPE_PRODUCE = 1;
    public static final int TYPE_CONTRACT = 2;
    public static final int TYPE_BUSINESS = 3;

    /**
     * Holds -1 for all types or 0 to 3 for one type; it is sent to the type picker plus 1 and read
     * back minus 1.
     */
    private int fourInvestIndex;
    private int topicIndex;
    private Topic topic;
    /**
     * Null until a country is picked, so the first request passes null; "-1" from the picker
     * becomes an empty string.
     */
    private String countryId;

    @Override
    public void initData() {
        // Default topic with an empty id, so the first request has no topic filter; it must exist
        // before findViews reads its label.
        topic = new Topic();
        topic.put(Topic.TopicField.id, "");
        topic.put(Topic.TopicField.value, getString(R.string.all_topic));
        // Without the extra the list starts filtered to TYPE_BUY.
        fourInvestIndex = getIntent().getIntExtra("four_invest_index", 0);
    }

    @Override
    public void initNavBar() {
        initDefaultNavBar();
        getNavBar().setTitle(R.string.title_four_invest);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.mipmap.ic_empty_no_information;
    }

    @Override
    protected int getFooterLayoutId() {
        return R.string.empty_tip_no_information;
    }

    @Override
    public void setViews()
    {
        super.setViews();
        setViewState(-1);
        setInvestTypeText(fourInvestIndex);
    }

    @Override
    public void getDataFromNet() {
        // index -1 stands for all types, sent as "4"
        exeNetworkReq(1, ApiRequests.getFourInvList(getOffset(), getLimit(),
                fourInvestIndex == -1 ? "4":String.valueOf(fourInvestIndex), countryId,topic.getString(Topic.TopicField.id)));
    }

    @Override
    public void findViews() {
        super.findViews();
        setOnClickListener(R.id.four_invest_header_layout_country);
        setOnClickListener(R.id.four_invest_header_layout_four_invest);
        setOnClickListener(R.id.four_invest_header_layout_topic);
        countryText = findView(R.id.four_invest_header_tv_country);
        fourInvestText = findView(R.id.four_invest_header_tv_four_invest);
        topicText = findView(R.id.four_invest_header_tv_topic);
        topicText.setText(topic.getString(Topic.TopicField.value));
    }

    @Override
    public View createHeaderView() {
        return inflateView(R.layout.activity_new_four_invest_header);
    }

    @Override
    public ItemAdapter2<FourInvestAndTrade, ? extends BaseViewHolder> createAdapter() {
        return new TradeIntroAdapter();
    }

    @Override
    public int getInitOffset() {
        // Paging starts at 1, the value getOffset yields for the first request.
        return 1;
    }

    @Override
    public ListResponse<FourInvestAndTrade> parseNetworkResponse(int reqCode, String resp) throws JSONException {
        return ResponseParser.parseFourInvestAndTrade(resp);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The item's url and id go to the web view under the shared detail title.
        FourInvestAndTrade fourInvest = getItem(position);
        String titleString = getString(R.string.title_web_detail);
        String urlString = fourInvest.getString(FourInvestAndTrade.FourInvestAndTradeColumn.url);
        WebViewActivity.launch(this, titleString, urlString,
                fourInvest.getString(FourInvestAndTrade.FourInvestAndTradeColumn.id));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.four_invest_header_layout_country:
               showCountryPicker();
                break;

            case R.id.four_invest_header_layout_topic:
                Intent intent = new Intent(this, SelectTopicActivity.class);
                // The stored topicIndex is passed so the picker can start on the current choice,
                // along with type 4.
                intent.putExtra("index", topicIndex);
                intent.putExtra("type", 4);
                startActivityForResult(intent, REQUEST_TOPIC);

                break;

            case R.id.four_invest_header_layout_four_invest:
                Intent intentInvest = new Intent(this, SelectInvestActivity.class);
                // Shifted up by one, so -1 becomes 0 and 3 becomes 4, matching the picker's
                // indexes.
                intentInvest.putExtra("index", fourInvestIndex + 1);
                startActivityForResult(intentInvest, REQUEST_INVEST);
                break;
            default:
                break;
        }
    }

    private void showCountryPicker()
    {
        // The country list goes in as "data", and two extra groups are appended below as
        // "selectable_extra", each labelled by language.
        Intent intent = new Intent(AppEx.getCurrentContext(), SelectableListActivity.class).putExtra
                ("data", GlConfig.getInstance().getCountryList()).putExtra(
                "mode", 0).putExtra("title_id", R.string.select_country);
        List<Group> selectableItemList = new ArrayList<>();
        Group china = new Group();

        if(ConfigPrefs.getInstance().isChineseLanguage()) {
            china.put(Group.GroupField.name, "全部");
        }
        else {
            china.put(Group.GroupField.name, "All Country");
        }

        List<Child> chinaCityList = new ArrayList<>();
        Child qinghai = new Child();
        // "-1" is the value onActivityResult treats as all countries.
        qinghai.put(Child.ChildField.id, "-1");
        if(ConfigPrefs.getInstance().isChineseLanguage()) {
            qinghai.put(Child.ChildField.name, "全部");
        }
        else {
            qinghai.put(Child.ChildField.name, "All Country");
        }
        chinaCityList.add(qinghai);
        china.put(Group.GroupField.children, chinaCityList);

        Group united = new Group();

        if(ConfigPrefs.getInstance().isChineseLanguage()) {
            united.put(Group.GroupField.name, "免费国家");
        }
        else {
            united.put(Group.GroupField.name, "Free Country");
        }


        List<Child> unitedCityList = new ArrayList<>();

        Child cr = new Child();
        // Not special-cased on return, so "999999" is sent as the country id unchanged.
        cr.put(Child.ChildField.id, "999999");
        if(ConfigPrefs.getInstance().isChineseLanguage()) {
            cr.put(Child.ChildField.name, "免费国家");
        }
        else {
            cr.put(Child.ChildField.name, "Free Country");
        }
        unitedCityList.add(cr);
        united.put(Group.GroupField.children, unitedCityList);


        selectableItemList.add(china);
        selectableItemList.add(united);

        // Cast to ArrayList so the list can be put as a Serializable extra.
        intent.putExtra("selectable_extra", (ArrayList) selectableItemList);
        startActivityForResult(intent, REQUEST_COUNTRY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves every filter and label as it was and skips the refresh.
        if (resultCode != RESULT_OK) {return;}
        switch (requestCode) {
            case REQUEST_TOPIC:
                topicIndex = data.getIntExtra("index", 0);
                // The returned topic replaces the field, so its id is the topic filter in the next
                // request.
                topic = (Topic) data.getSerializableExtra("data");
                topicText.setText(topic.getString(Topic.TopicField.value));
                refresh(2);
                break;
            case REQUEST_INVEST:
                // Undoes the +1 shift: a returned index of 3 becomes 2, TYPE_CONTRACT, and 0
                // becomes -1, sent as "4".
                fourInvestIndex = data.getIntExtra("index", 0) - 1;
                // This local shadows the topic field, so only the label changes here and the topic
                // filter stays as it was.
                Topic topic = (Topic) data.getSerializableExtra("data");
                fourInvestText.setText(topic.getString(Topic.TopicField.value));
                refresh(2);
                break;

            case REQUEST_COUNTRY:
                Child city = (Child) data.getSerializableExtra("selector_result");
                String id = city.getString(Child.ChildField.id);
                // "-1" clears the filter to an empty id with the all-country label; any other id
                // is stored as is and its name is shown.
                if(id.equals("-1"))
                {
                    countryId = "";
                    countryText.setText(R.string.all_country);
                }
                else
                {
                    countryId = id;
                    countryText.setText(city.getString(Child.ChildField.name));
                }
                // Each branch ends in a refresh so the list reloads with the new filter.
                refresh(2);
                break;
            default:
                break;
        }
    }

    /**
     * Called only from setViews; later type changes use the label the picker returns.
     */
    private void setInvestTypeText(int fourInvestType) {
        String fourInvestTypeStr;
        switch (fourInvestType) {
            case TYPE_BUY:
                fourInvestTypeStr = getString(R.string.main_calc_invest_buy);
                break;
            case TYPE_PRODUCE:
                fourInvestTypeStr = getString(R.string.main_calc_invest_produce);
                break;
            case TYPE_CONTRACT:
                fourInvestTypeStr = getString(R.string.main_calc_invest_contract);
                break;
            case TYPE_BUSINESS:
                fourInvestTypeStr = getString(R.string.main_calc_invest_business);
                break;
            default:
                fourInvestTypeStr = getString(R.string.main_calc_invest_summary);
                break;
        }
        fourInvestText.setText(fourInvestTypeStr);
    }
}
