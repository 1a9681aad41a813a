/*
 * Drives the home screen: it picks a Chinese or English layout, looks up its views, fills a grid
 * of service entries from the cached demand configuration, and sends one home-index request. That
 * request's parsed result carries banners, three lists of published demands, news articles and
 * products. parseResponse turns each raw response into a typed result keyed by request id, and
 * onResponse hands it to the bind methods. These copy at most the first two demands per list, two
 * articles and four products into fixed views, and keep the lists in fields. onClick later reads
 * those same fields to open detail screens, so a row click does nothing until data has been bound.
 * Login and membership checks on the Profile singleton gate search, service and demand-detail
 * entries, and the header's register button is re-synced with the profile on resume and on
 * event-bus notifications.
 */
package yt.co.app.frag.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.net.error.NetException;
import app.net.request.Response;
import lib.ut.activity.UTArticleListActivity;
import lib.ut.activity.UserListActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.activity.web.ProductWebViewActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiResponseParserHolder;
import lib.ut.api.ApiUrls;
import lib.ut.api.result.ApiListResult;
import lib.ut.api.result.ApiResult;
import lib.ut.fragment.base.EventBusFragment;
import lib.ut.model.ArticleModel;
import lib.ut.model.IndexDemands;
import lib.ut.model.ProductModel;
import lib.ut.model.Profile;
import lib.ut.model.PublishDemand;
import lib.ut.model.config.ConfigLookup;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ut.model.order.Channel;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.DialogUtil;
import lib.ut.util.OverlayUtil;
import lib.ut.util.ProfileViews;
import lib.ys.decor.DecorLayout;
import lib.ys.network.image.NetworkImageView;
import lib.ys.resource.ResourceUtil;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.view.ObservableScrollView;
import lib.ys.view.StayScrollView;

import yt.co.app.R;
import yt.co.app.activity.CODemandL2Activity;
import yt.co.app.activity.demand.PublishDemandDetailActivity;
import yt.co.app.activity.demand.PublishedDemandListActivity;
import yt.co.app.activity.search.SearchActivity;
import yt.co.app.activity.user.LoginActivity;
import yt.co.app.activity.user.UserTypeSelectedActivity;
import yt.co.app.model.HomeIndexData;
import yt.co.app.parser.ResponseParser;
import yt.co.app.view.NewBannerView;

/**
 * Ut首页
 */
public class NewHomeFragment extends EventBusFragment {
    /**
     * Resource-name prefixes that setViews combines with a config id or a slot number and resolves
     * at runtime. For a config id of 7 the icon drawable is looked up as main_calc_demand_7; for
     * slot 3 the views are main_calc_demand_iv_3, main_calc_demand_tv_3 and
     * main_calc_layout_demand_3. Both layouts must name their grid views this way.
     */
    private static final String DEMAND_PREFIX = "main_calc_demand_";
    private static final String DEMAND_ICON_PREFIX = "main_calc_demand_iv_";
    private static final String DEMAND_TEXT_PREFIX = "main_calc_demand_tv_";
    private static final String DEMAND_LAYOUT_PREFIX = "main_calc_layout_demand_";

    /**
     * Views of the three demand sections, the news rows and the product cards, assigned once in
     * initViews and written by the bind methods. Each demand and news section has exactly two rows
     * and the product area four cards, which is why the binders never read past index 1, or 3 for
     * products.
     */
    TextView investmentTag2;
    TextView productFourInfo;
    TextView investmentTitle1;
    NetworkImageView productFourImg;
    TextView investmentTime1;
    NetworkImageView productThreeImg;
    TextView investmentTag1;
    NetworkImageView productTwoImg;
    TextView investmentTitle2;
    NetworkImageView productOneImg;
    TextView investmentTime2;
    TextView demandTitle1;
    TextView demandTime1;
    TextView demandTag1;
    TextView demandTitle2;
    TextView demandTime2;
    TextView demandTag2;
    TextView type3Title1;
    TextView type3Time1;
    TextView type3Tag1;
    TextView type3Title2;
    TextView type3Time2;
    TextView type3Tag2;
    TextView serviceExtendIv;
    TextView serviceSelectUpTv;
    TextView newsTitle1;
    TextView newsTitle2;
    TextView newsTag1;
    TextView newsTag2;
    NetworkImageView newsImage1;
    NetworkImageView newsImage2;
    TextView productOneStr;
    TextView productTwoStr;
    TextView productThreeStr;
    TextView productFourStr;
    TextView productOneInfo;
    TextView productTwoInfo;
    TextView productThreeInfo;
    private StayScrollView             scrollView;
    private NewBannerView              bannerView;
    private TextView                   vipText;

    /**
     * Search header inflated in initHeader. handle and onResume look up the register button inside
     * it, and handle reads it without a null check, so initHeader must have run before any
     * notification arrives.
     */
    View headerView;

    /**
     * Info panel toggled by the service_select_rl branch of onClick; setViews hides it at start.
     */
    View serviceInfoView;
    RelativeLayout                   investmentDemandLayout;

    /**
     * Request ids passed to executeRequest and handed back to parseResponse and onResponse, which
     * branch on them, so they must stay distinct. The home-index branch fills the same views that
     * the banner, demand, article and product branches fill separately.
     */
    private int REQUEST_NEW_BANNERS = 100;
    private int REQUEST_DEMANDS = 101;
    private int REQUEST_ARTICLES = 102;
    private int REQUEST_PRODUCTS = 103;
    private int REQUEST_HOME_INDEX = 104;

    /**
     * Last bound lists, kept so onClick can map a tapped row back to its item. They stay null
     * until a successful response is bound, and the click branches check for that before indexing.
     */
    private List<ArticleModel> articles = null;
    private IndexDemands indexDemands = null;
    private List<ProductModel> products = null;

    /**
     * initViews and setViews search either layout for the same ids, so any id added to one layout
     * must be added to the other.
     */
    @Override
    public int getContentViewId() {
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            return R.layout.new_fragment_home;
        }
        return R.layout.new_fragment_home_en;
    }

    @Override
    public void initViews() {
        scrollView = (StayScrollView) findView(R.id.home_layout_scrollable);
        bannerView = (NewBannerView) findView(R.id.home_layout_banner);
        vipText = (TextView) findView(R.id.home_layout_vip);

        // Ids registered here are dispatched to the switch in onClick, so each needs a matching
        // case there.
        setOnClickListener(R.id.home_layout_vip);
        setOnClickListener(R.id.home_layout_store);
        setOnClickListener(R.id.home_layout_gov);
        setOnClickListener(R.id.home_layout_park);
        setOnClickListener(R.id.home_layout_embassy);

        serviceInfoView = findView(R.id.service_info_ll);

        investmentDemandLayout = (RelativeLayout) findView(R.id.investment_demand_rl);
        investmentTitle1 = (TextView) findView(R.id.investment_title_1);
        investmentTime1 = (TextView) findView(R.id.investment_time_1);
        investmentTag1 = (TextView) findView(R.id.investment_tag_1);
        investmentTitle2 = (TextView) findView(R.id.investment_title_2);
        investmentTime2 = (TextView) findView(R.id.investment_time_2);
        investmentTag2 = (TextView) findView(R.id.investment_tag_2);

        demandTitle1 = (TextView) findView(R.id.demand_title_1);
        demandTime1 = (TextView) findView(R.id.demand_time_1);
        demandTag1 = (TextView) findView(R.id.demand_tag_1);
        demandTitle2 = (TextView) findView(R.id.demand_title_2);
        demandTime2 = (TextView) findView(R.id.demand_time_2);
        demandTag2 = (TextView) findView(R.id.demand_tag_2);

        type3Title1 = (TextView) findView(R.id.type_3_title_1);
        type3Time1 = (TextView) findView(R.id.type_3_time_1);
        type3Tag1 = (TextView) findView(R.id.type_3_tag_1);
        type3Title2 = (TextView) findView(R.id.type_3_title_2);
        type3Time2 = (TextView) findView(R.id.type_3_time_2);
        type3Tag2 = (TextView) findView(R.id.type_3_tag_2);

        serviceExtendIv = (TextView) findView(R.id.service_extend_iv);
        serviceSelectUpTv = (TextView) findView(R.id.service_select_up_tv);

        newsTitle1 = (TextView) findView(R.id.news_title_1);
        newsTitle2 = (TextView) findView(R.id.news_title_2);
        newsTag1 = (TextView) findView(R.id.news_tag_1);
        newsTag2 = (TextView) findView(R.id.news_tag_2);
        newsImage1 = (NetworkImageView) findView(R.id.news_info_iv);
        newsImage2 = (NetworkImageView) findView(R.id.news_info_iv_2);

        productOneStr = (TextView) findView(R.id.utou_product_one_str);
        productTwoStr = (TextView) findView(R.id.utou_product_two_str);
        productThreeStr = (TextView) findView(R.id.utou_product_three_str);
        productFourStr = (TextView) findView(R.id.utou_product_four_str);
        productOneInfo = (TextView) findView(R.id.utou_product_one_info);
        productTwoInfo = (TextView) findView(R.id.utou_product_two_info);
        productThreeInfo = (TextView) findView(R.id.utou_product_three_info);
        productFourInfo = (TextView) findView(R.id.utou_product_four_info);

        productOneImg = (NetworkImageView) findView(R.id.utou_product_one_img);
        productTwoImg = (NetworkImageView) findView(R.id.utou_product_two_img);
        productThreeImg = (NetworkImageView) findView(R.id.utou_product_three_img);
        productFourImg = (NetworkImageView) findView(R.id.utou_product_four_img);


        // Section headers open the full demand list, while the row ids below open single demand
        // details through indexDemands.
        setOnClickListener(R.id.att_demand_rl);
        setOnClickListener(R.id.investment_demand_rl);
        setOnClickListener(R.id.type_3_demand_rl);

        setOnClickListener(R.id.service_more);

        setOnClickListener(R.id.demand_rl);
        setOnClickListener(R.id.demand_r2);

        setOnClickListener(R.id.inv_rl);
        setOnClickListener(R.id.inv_r2);

        setOnClickListener(R.id.type_3_rl);
        setOnClickListener(R.id.type_3_r2);
        setOnClickListener(R.id.ut_news_rl);
        setOnClickListener(R.id.news_rl);
        setOnClickListener(R.id.news_r2);

        setOnClickListener(R.id.utou_product_layout1);
        setOnClickListener(R.id.utou_product_layout2);
        setOnClickListener(R.id.utou_product_layout3);
        setOnClickListener(R.id.utou_product_layout4);
        setOnClickListener(R.id.utou_product_more_tv);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setViews() {
        // The service select row and its info panel start hidden, so the toggle in onClick opens
        // from the collapsed state.
        goneView(findView(R.id.service_select_rl));
        goneView(findView(R.id.service_info_ll));
        // The home index is requested each time views are set; its result comes back through
        // parseResponse and onResponse under REQUEST_HOME_INDEX.
        refresh(1);
        requestHomeIndex();

        // The service grid comes from the cached global configuration, not from the network
        // response. A missing list leaves the grid as declared in the layout and returns after the
        // request has already been sent.
        List<Cu> demands = GlConfig.getInstance().getList(GlConfig.ConfigKey.demand);
        if (demands == null) {
            return;
        }

        // position counts config items from 1 and advances for every item, even one whose slot has
        // no text view. With the shift, items 1 to 10 fill slots 1 to 10, items 11 and 12 fill
        // slots 12 and 13, and items from 13 on keep their own number, so slot 11 is never filled
        // from config.
        int position = 1;
        for (Cu item : demands) {
            final String id = item.getString(Cu.ConfigField.id);
            // slots 11 and 12 are shifted to the next layout index
            int slot = position;
            if (position == 11 || position == 12) {
                slot = position + 1;
            }
            // The drawable name uses the config id, while the view names use the slot number. A
            // name with no matching resource is handled below when the lookup yields 0.
            int drawableId = ResourceUtil.getResourceId(DEMAND_PREFIX + id, "mipmap");
            int textViewId = ResourceUtil.getResourceId(DEMAND_TEXT_PREFIX + slot, "id");
            int imageId = ResourceUtil.getResourceId(DEMAND_ICON_PREFIX + slot, "id");
            int layoutId = ResourceUtil.getResourceId(DEMAND_LAYOUT_PREFIX + slot, "id");
            // An id with no matching mipmap gets the main_calc_demand_10 icon instead, so an
            // unknown service still shows an image.
            if (drawableId == 0) {
                drawableId = R.mipmap.main_calc_demand_10;
            }
            TextView textView = (TextView) findView(textViewId);
            ImageView imageView = (ImageView) findView(imageId);
            View layout = findView(layoutId);
            // Only the text view is checked. An item whose slot lacks a text view is skipped
            // entirely and gets no click listener.
            if (textView != null) {
                imageView.setBackgroundResource(drawableId);
                final String name = item.getString(Cu.ConfigField.name);
                textView.setText(name);

                // id and name are final locals, so the anonymous listener captures this item's
                // values and each slot's listener stays tied to its own config id.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Profile profile = Profile.getInstance();
                        // Users without a type are sent to login. Typed users are logged to
                        // analytics with their type and the service id, then open the second-level
                        // demand screen with that id and their VIP id.
                        if (profile.hasUserType()) {
                            AnalyticsTracker.logClickEvent("cu_click_twelveservice", String.valueOf(profile.getUserType()), "serviceId", id, false);
                            CODemandL2Activity.startL2(getContext(), id, null, profile.getVipId(), null);
                        } else {
                            startActivity(LoginActivity.class);
                        }
                    }
                });
            }
            position++;
        }
    }

    @Override
    public void initHeader() {
        // Inflated with no parent, so it carries no layout params of its own; the addHeaderView
        // call at the end supplies match-parent width and wrap-content height.
        headerView = View.inflate(getContext(), R.layout.layout_header_search, null);
        View registerView = headerView.findViewById(R.id.home_reg);
        // The register button shows only for a profile without a user type, and gets its click
        // handler here. onResume and handle repeat this choice later as the profile changes.
        if (!Profile.getInstance().hasUserType()) {
            registerView.setVisibility(View.VISIBLE);
            bindRegisterClick(registerView);
        } else {
            registerView.setVisibility(View.GONE);
        }

        headerView.findViewById(R.id.home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search needs a user type; without one the tap opens login and stops there.
                if (!Profile.getInstance().hasUserType()) {
                    startActivity(LoginActivity.class);
                    return;
                }

                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
        getDecorView().addHeaderView(headerView, LayoutParamsFactory.createViewGroupLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), null);
    }

    @Override
    public void onRequestError(int requestId, NetException e) {
        // Every error, including unsuccessful results that onResponse forwards here, switches the
        // decor to its error state.
        super.onRequestError(requestId, e);
        setViewState(DecorLayout.ViewState.ERROR);
    }

    @Override
    public void handle(int notifyId, Object data) {
        // Notify id 4 stores first_show_state as false and hides the register button; ids 14 and
        // 16 show it again and rebind its click. Any other id is ignored.
        if (notifyId == 4) {
            ConfigPrefs.getInstance().put("first_show_state", Boolean.FALSE);
            headerView.findViewById(R.id.home_reg).setVisibility(View.GONE);
        } else if (notifyId == 14 || notifyId == 16) {
            View registerView = headerView.findViewById(R.id.home_reg);
            registerView.setVisibility(View.VISIBLE);
            bindRegisterClick(registerView);
        }
    }

    @Override
    public void onResponse(int requestId, Object results) {
        // Each branch casts results to the type parseResponse returned for the same id. If the two
        // methods disagree on a type, the mismatch surfaces here as a ClassCastException.
        if (requestId == REQUEST_HOME_INDEX) {
            ApiListResult<HomeIndexData> response = (ApiListResult<HomeIndexData>) results;
            if (response.isSucceed()) {
                // Banners are set before the three sections. A failed response goes through
                // onRequestError, which sets the error view state, while success sets the content
                // state only after every section has been bound.
                HomeIndexData data = response.getData();
                bannerView.setData(data.getList(HomeIndexData.HomeIndexDataColumn.banner));
                onHomeDataLoaded();
                // The main_home_info overlay is requested after every successful home or banner
                // response; OverlayUtil decides whether it actually appears.
                OverlayUtil.showOverlay("main_home_info", getContext());

                // The business_list object holds the type1, type2 and type3 lists read by
                // bindDemands. bindDemands stores it in indexDemands, which the demand-row clicks
                // use.
                IndexDemands demands = data.getObject(HomeIndexData.HomeIndexDataColumn.business_list);
                bindDemands(demands);

                // articles and products are assigned before their bind calls because the bind
                // methods read the fields, not parameters.
                articles = data.getList(HomeIndexData.HomeIndexDataColumn.newslist);
                bindArticles();

                products = data.getList(HomeIndexData.HomeIndexDataColumn.productService);
                bindProducts();

                setViewState(DecorLayout.ViewState.CONTENT);
            } else {
                onRequestError(requestId, new NetException(response.getError()));
            }
        } else if (requestId == REQUEST_NEW_BANNERS) {
            // The banner branch sets the content state on its own, without touching the other
            // sections.
            ApiResult response = (ApiResult) results;
            if (response.isSucceed()) {
                bannerView.setData(response.getData());
                onHomeDataLoaded();
                OverlayUtil.showOverlay("main_home_info", getContext());

                setViewState(DecorLayout.ViewState.CONTENT);
            } else {
                onRequestError(requestId, new NetException(response.getError()));
            }
        } else if (requestId == REQUEST_DEMANDS) {
            // The demand, article and product branches each bind only their own section, and of
            // these only the demand branch also sets the content state.
            ApiListResult<IndexDemands> response = (ApiListResult<IndexDemands>) results;
            if (response.isSucceed()) {
                IndexDemands demands = response.getData();
                bindDemands(demands);

                setViewState(DecorLayout.ViewState.CONTENT);
            } else {
                onRequestError(requestId, new NetException(response.getError()));
            }
        } else if (requestId == REQUEST_ARTICLES) {
            ApiResult<ArticleModel> response = (ApiResult<ArticleModel>)results;
            if (response.isSucceed()) {
                articles = response.getData();
                bindArticles();
            } else {
                onRequestError(requestId, new NetException(response.getError()));
            }
        } else if (requestId == REQUEST_PRODUCTS) {
            ApiResult<ProductModel> response = (ApiResult<ProductModel>)results;
            if (response.isSucceed()) {
                products = response.getData();
                bindProducts();
            } else {
                onRequestError(requestId, new NetException(response.getError()));
            }
        }
    }

    @Override
    public Object parseResponse(int requestId, Response resp) throws Exception {
        // Each id has its own parser and JSON key. Banners go through ResponseParser, demands and
        // the home index are parsed as an object under "data", articles as items under
        // "archivesList", and products as a list under "data". Unknown ids yield null, and
        // onResponse then matches no branch.
        if (requestId == REQUEST_NEW_BANNERS) {
            return ResponseParser.parseNewBanners(resp.getMessage());
        } else if (requestId == REQUEST_DEMANDS) {
            return ApiResponseParserHolder.parseObjectAt(resp.getMessage(), IndexDemands.class, "data");
        } else if (requestId == REQUEST_ARTICLES) {
            return ApiResponseParserHolder.parseItems(resp.getMessage(), ArticleModel.class, "archivesList");
        } else if (requestId == REQUEST_PRODUCTS) {
            return ApiResponseParserHolder.parseList(resp.getMessage(), ProductModel.class, "data");
        } else if (requestId == REQUEST_HOME_INDEX) {
            return ApiResponseParserHolder.parseObjectAt(resp.getMessage(), HomeIndexData.class, "data");
        }
        return null;
    }

    /**
     * Called from setViews and onRetryClick; the response is routed back by REQUEST_HOME_INDEX.
     */
    private void requestHomeIndex() {
        executeRequest(REQUEST_HOME_INDEX, ApiRequests.getAppIndex());
    }

    /**
     * Null input returns early and leaves indexDemands holding its previous value, so earlier rows
     * and their clicks remain as they were.
     */
    private void bindDemands(IndexDemands demands) {
        if (demands == null) {
            return;
        }

        indexDemands = demands;

        // type2 fills the investment rows, type1 the demand rows and type3 the type-3 rows,
        // matching the inv, demand and type_3 click branches. Each row shows att_name, the c_time
        // string unchanged, and a tag whose text ConfigLookup derives from new_s_type.
        List<PublishDemand> inDemands = demands.getList(IndexDemands.IndexDemandsProperty.type2);
        if ((inDemands != null) && (inDemands.size() > 0)) {
            PublishDemand demand = inDemands.get(0);

        investmentTitle1.setText(demand.getString(PublishDemand.PublishDemandProperty.att_name));
        investmentTime1.setText(demand.getString(PublishDemand.PublishDemandProperty.c_time));
        String type = demand.getString(PublishDemand.PublishDemandProperty.new_s_type);
        String tagName = ConfigLookup.getInstance().lookup(type);

        investmentTag1.setText(tagName);

        // The second row is written only when the list has two or more entries. With a single
        // entry the second row keeps whatever it showed before, from the layout or an earlier
        // bind.
        if (inDemands.size() > 1) {
            demand = inDemands.get(1);

            investmentTitle2.setText(demand.getString(PublishDemand.PublishDemandProperty.att_name));
            investmentTime2.setText(demand.getString(PublishDemand.PublishDemandProperty.c_time));
            type = demand.getString(PublishDemand.PublishDemandProperty.new_s_type);
            tagName = ConfigLookup.getInstance().lookup(type);

            investmentTag2.setText(tagName);
        }

        }

        List<PublishDemand> atDemands = demands.getList(IndexDemands.IndexDemandsProperty.type1);
        if ((atDemands != null) && (atDemands.size() > 0)) {
            PublishDemand demand = atDemands.get(0);

        demandTitle1.setText(demand.getString(PublishDemand.PublishDemandProperty.att_name));
        demandTime1.setText(demand.getString(PublishDemand.PublishDemandProperty.c_time));
        String type = demand.getString(PublishDemand.PublishDemandProperty.new_s_type);
        String tagName = ConfigLookup.getInstance().lookup(type);

        demandTag1.setText(tagName);

        if (atDemands.size() > 1) {
            demand = atDemands.get(1);

            demandTitle2.setText(demand.getString(PublishDemand.PublishDemandProperty.att_name));
            demandTime2.setText(demand.getString(PublishDemand.PublishDemandProperty.c_time));
            type = demand.getString(PublishDemand.PublishDemandProperty.new_s_type);
            tagName = ConfigLookup.getInstance().lookup(type);
            demandTag2.setText(tagName);
        }

        }


        List<PublishDemand> sevDemands = demands.getList(IndexDemands.IndexDemandsProperty.type3);
        if ((sevDemands != null) && (sevDemands.size() > 0)) {
            PublishDemand demand = sevDemands.get(0);

            type3Title1.setText(demand.getString(PublishDemand.PublishDemandProperty.att_name));
            type3Time1.setText(demand.getString(PublishDemand.PublishDemandProperty.c_time));
            String type = demand.getString(PublishDemand.PublishDemandProperty.new_s_type);
            String tagName = ConfigLookup.getInstance().lookup(type);

            type3Tag1.setText(tagName);

            if (sevDemands.size() > 1) {
                demand = sevDemands.get(1);

                type3Title2.setText(demand.getString(PublishDemand.PublishDemandProperty.att_name));
                type3Time2.setText(demand.getString(PublishDemand.PublishDemandProperty.c_time));
                type = demand.getString(PublishDemand.PublishDemandProperty.new_s_type);
                tagName = ConfigLookup.getInstance().lookup(type);
                type3Tag2.setText(tagName);
            }

        }
    }

    /**
     * Binds the first two articles: the title, the channel name when the article has a channel,
     * and a circular image when the image string is non-empty.
     */
    private void bindArticles() {
        if (articles == null) {
            return;
        }

        if ((articles != null) && (articles.size() > 0)) {
            ArticleModel article = articles.get(0);
            newsTitle1.setText(article.getString(ArticleModel.ArticleModelField.title));
            Channel c = article.getObject(ArticleModel.ArticleModelField.channel);
            if (c != null) {
                newsTag1.setText(c.getString(Channel.ChannelField.name));
            }
            // TextUtils.isEmpty treats null and an empty string alike, so either one hides this
            // row's image view instead of loading it.
            if (!TextUtils.isEmpty(article.getString(ArticleModel.ArticleModelField.image))) {
                ProfileViews.loadCircleAvatar(newsImage1, article.getString(ArticleModel.ArticleModelField.image));
            } else {
                newsImage1.setVisibility(View.GONE);
            }
        }
        if ((articles != null) && (articles.size() > 1)) {
            ArticleModel article = articles.get(1);
            newsTitle2.setText(article.getString(ArticleModel.ArticleModelField.title));
            Channel c = article.getObject(ArticleModel.ArticleModelField.channel);
            if (c != null) {
                newsTag2.setText(c.getString(Channel.ChannelField.name));
            }
            if (!TextUtils.isEmpty(article.getString(ArticleModel.ArticleModelField.image))) {
                ProfileViews.loadCircleAvatar(newsImage2, article.getString(ArticleModel.ArticleModelField.image));
            } else {
                newsImage2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills up to four product cards in list order. With two products only cards one and two
     * change, and cards three and four keep their previous content.
     */
    private void bindProducts() {
        if (products == null) {
            return;
        }

        if ((products != null) && (products.size() > 0)) {
            ProductModel product = products.get(0);
            productOneStr.setText(product.getString(ProductModel.ProductModelProperty.goods_name));
            if (!TextUtils.isEmpty(product.getString(ProductModel.ProductModelProperty.picture))) {
                // Picture values are relative: the loader gets ApiUrls.getImageBaseUrl() followed
                // by the picture, with ic_product_default as the placeholder and 4 as the corner
                // argument. An empty picture leaves the card's image untouched.
                ProfileViews.loadRoundedImage(productOneImg, ApiUrls.getImageBaseUrl() + product.getString(ProductModel.ProductModelProperty.picture), R.drawable.ic_product_default, 4);
            }
            productOneInfo.setText(product.getString(ProductModel.ProductModelProperty.introduction));
        }

        if ((products != null) && (products.size() > 1)) {
            ProductModel product = products.get(1);
            productTwoStr.setText(product.getString(ProductModel.ProductModelProperty.goods_name));
            if (!TextUtils.isEmpty(product.getString(ProductModel.ProductModelProperty.picture))) {
                ProfileViews.loadRoundedImage(productTwoImg, ApiUrls.getImageBaseUrl() + product.getString(ProductModel.ProductModelProperty.picture), R.drawable.ic_product_default, 4);
            }
            productTwoInfo.setText(product.getString(ProductModel.ProductModelProperty.introduction));
        }

        if ((products != null) && (products.size() > 2)) {
            ProductModel product = products.get(2);
            productThreeStr.setText(product.getString(ProductModel.ProductModelProperty.goods_name));
            if (!TextUtils.isEmpty(product.getString(ProductModel.ProductModelProperty.picture))) {
                ProfileViews.loadRoundedImage(productThreeImg, ApiUrls.getImageBaseUrl() + product.getString(ProductModel.ProductModelProperty.picture), R.drawable.ic_product_default, 4);
            }
            productThreeInfo.setText(product.getString(ProductModel.ProductModelProperty.introduction));
        }

        if ((products != null) && (products.size() > 3)) {
            ProductModel product = products.get(3);
            productFourStr.setText(product.getString(ProductModel.ProductModelProperty.goods_name));
            if (!TextUtils.isEmpty(product.getString(ProductModel.ProductModelProperty.picture))) {
                ProfileViews.loadRoundedImage(productFourImg, ApiUrls.getImageBaseUrl() + product.getString(ProductModel.ProductModelProperty.picture), R.drawable.ic_product_default, 4);
            }
            productFourInfo.setText(product.getString(ProductModel.ProductModelProperty.introduction));
        }
    }

    @Override
    public boolean onRetryClick() {
        if (!super.onRetryClick()) {
            refresh(1);
            requestHomeIndex();
        }
        return true;
    }

    /**
     * 设置滚动列表背景
     */
    protected void setScrollBackground(@ColorInt int color) {
        scrollView.setBackgroundColor(color);
    }

    /**
     * 设置滚动指定View的透明度变化
     */
    protected void setupScrollAlpha(final int decorHeight, final View corner, final int mode) {
        // A height of 0 on a view that is not GONE means it has not been measured yet. The base is
        // then computed on the first pre-draw with a non-zero height, after which the listener
        // removes itself. A GONE view keeps height 0 and binds at once with a base equal to
        // decorHeight. For example, decorHeight 200 and a measured corner of 50 give a base of
        // 150.
        int h = corner.getHeight();
        if ((h == 0) && (corner.getVisibility() != View.GONE)) {
            addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int h = corner.getHeight();
                    if (h > 0) {
                        int stayTopHeight = decorHeight - h;
                        bindScrollAlpha(corner, mode, stayTopHeight);
                        removeOnPreDrawListener(this);
                        // Returning true on every pass lets each frame draw while the listener
                        // waits for a measured height.
                        return true;
                    }
                    return true;
                }
            });
        } else {
            bindScrollAlpha(corner, mode, decorHeight - h);
        }
    }

    private void onHomeDataLoaded() {
    }

    /**
     * Logs the register click with the user type and a customId of "0", then opens the user-type
     * selection screen. Calling it again replaces the view's earlier listener, since a view holds
     * a single click listener.
     */
    public void bindRegisterClick(View registerView) {
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logClickEvent("cu_click_register", String.valueOf(Profile.getInstance().getUserType()), "customId", String.valueOf(0), false);
                startActivity(UserTypeSelectedActivity.class);
            }
        });
    }

    @Override
    protected DecorLayout.Placement getDecorPlacement() {
        return DecorLayout.Placement.linear;
    }

    /**
     * The ratio of scroll offset to base, capped at 1. With a base of 150, a scroll of 75 gives
     * 0.5 and a scroll of 300 gives 2, which is capped to 1.
     */
    private float computeAlpha(float stayTopHeight, float base) {
        float per = stayTopHeight / base;
        return (per > 1f) ? 1f : per;
    }

    /**
     * Installs a scroll listener that fades the corner as the content scrolls, using only the
     * vertical offset t. Mode 0 scales the background drawable's 0 to 255 alpha, so 0.5 becomes
     * 127 after the int cast; any other mode sets the whole view's 0 to 1 alpha.
     */
    private void bindScrollAlpha(final View corner, final int mode, final int base) {
        scrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                int stayTopHeight = t;
                float destAlpha = computeAlpha(stayTopHeight, base);
                if (mode == 0) {
                    corner.getBackground().setAlpha((int) (destAlpha * 255));
                } else {
                    corner.setAlpha(destAlpha);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPause() {
        // Banner auto-play stops while the fragment is paused and restarts in onResume. bannerView
        // stays null until initViews assigns it, hence the checks.
        super.onPause();
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
        // The register button is re-synced on every resume because the profile can change while
        // another screen is in front. It follows the same rule as initHeader: hidden with a user
        // type, otherwise shown and bound.
        if (headerView != null) {
            View registerView = headerView.findViewById(R.id.home_reg);
            if (registerView != null) {
                if (Profile.getInstance().hasUserType()) {
                    registerView.setVisibility(View.GONE);
                } else {
                    registerView.setVisibility(View.VISIBLE);
                    bindRegisterClick(registerView);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // The role and uid map is built for every click but is sent only by the member-list entry
        // cases, which log it as a timed analytics event.
        int role = Profile.getInstance().getInt(Profile.ProfileProperty.user_type);
        HashMap<String, String> values = new HashMap<>(2);
        values.put("role", String.valueOf(role));
        values.put("customId", Profile.getInstance().getUid());

        Intent intent;
        switch (view.getId()) {
            // The member-list entries all open UserListActivity with a localized title and an
            // mType from 0 to 5 that tells them apart. Every entry except the VIP one also passes
            // id "10925".
            case R.id.home_layout_vip:
                AnalyticsTracker.logEventMapTimed("cu_click_immember", values, false);
                intent = new Intent(getContext(), UserListActivity.class);
                intent.putExtra("title", getString(R.string.preview_vip));
                intent.putExtra("mType", 0);
                startActivity(intent);
                break;

            case R.id.home_layout_store:
                AnalyticsTracker.logEventMapTimed("cu_click_improvider", values, false);
                intent = new Intent(getContext(), UserListActivity.class);
                intent.putExtra("title", getString(R.string.preview_store));
                intent.putExtra("id", "10925");
                intent.putExtra("mType", 1);
                startActivity(intent);
                break;

            case R.id.home_layout_gov:
                AnalyticsTracker.logEventMapTimed("cu_click_imgovernment", values, false);
                intent = new Intent(getContext(), UserListActivity.class);
                intent.putExtra("id", "10925");
                intent.putExtra("title", getString(R.string.preview_gov));
                intent.putExtra("mType", 2);
                startActivity(intent);
                break;

            case R.id.home_layout_park:
                AnalyticsTracker.logEventMapTimed("cu_click_impark", values, false);
                intent = new Intent(getContext(), UserListActivity.class);
                intent.putExtra("id", "10925");
                intent.putExtra("title", getString(R.string.preview_park));
                intent.putExtra("mType", 3);
                startActivity(intent);
                break;

            case R.id.home_layout_embassy:
                AnalyticsTracker.logEventMapTimed("cu_click_imembassy", values, false);
                intent = new Intent(getContext(), UserListActivity.class);
                intent.putExtra("id", "10925");
                intent.putExtra("title", getString(R.string.preview_embassy));
                intent.putExtra("mType", 4);
                startActivity(intent);
                break;

            case R.id.home_layout_sociogroup:
                AnalyticsTracker.logEventMapTimed("cu_click_imembassy", values, false);
                intent = new Intent(getContext(), UserListActivity.class);
                intent.putExtra("id", "10925");
                intent.putExtra("title", getString(R.string.preview_sociogroup));
                intent.putExtra("mType", 5);
                startActivity(intent);
                break;

            // Section headers open PublishedDemandListActivity with a demandType string and a
            // new_type number. type_3_demand_rl and service_more both pass new_type 3 but
            // different demandType values.
            case R.id.att_demand_rl:
                intent = new Intent(getContext(), PublishedDemandListActivity.class);
                intent.putExtra("demandType", "att");
                intent.putExtra("new_type", 1);
                startActivity(intent);
                break;

            case R.id.investment_demand_rl:
                intent = new Intent(getContext(), PublishedDemandListActivity.class);
                intent.putExtra("demandType", "inv");
                intent.putExtra("new_type", 2);
                startActivity(intent);
                break;

            case R.id.type_3_demand_rl:
                intent = new Intent(getContext(), PublishedDemandListActivity.class);
                intent.putExtra("demandType", "inv");
                intent.putExtra("new_type", 3);
                startActivity(intent);
                break;

            case R.id.service_more:
                intent = new Intent(getContext(), PublishedDemandListActivity.class);
                intent.putExtra("demandType", "sev");
                intent.putExtra("new_type", 3);
                startActivity(intent);
                break;

            // Toggles the service info panel by its shown state and swaps the label, arrow icon
            // and text color. The scroll runs 200 ms later so the newly shown panel has been laid
            // out before fullScroll moves to the bottom.
            case R.id.service_select_rl:
                if (serviceInfoView.isShown()) {
                    serviceInfoView.setVisibility(View.GONE);
                    serviceSelectUpTv.setText(R.string.service_select_up);
                    serviceExtendIv.setBackgroundResource(R.mipmap.ic_flag_down);
                    serviceSelectUpTv.setTextColor(getResources().getColor(R.color.text_999));
                } else {
                    serviceInfoView.setVisibility(View.VISIBLE);
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 200);
                    serviceExtendIv.setBackgroundResource(R.mipmap.ic_flag_up);
                    serviceSelectUpTv.setText(R.string.service_select_down);
                    serviceSelectUpTv.setTextColor(getResources().getColor(R.color.text_319efb));
                }
                break;

            // Each demand row applies the same gates in order: no user type opens login, user type
            // 100 with a level below 1 gets a tip dialog, and a null indexDemands does nothing.
            // The row then opens the detail screen for item 0 (the rl ids) or item 1 (the r2 ids)
            // of its list, passing the item's type, id and uid.
            case R.id.demand_rl:
                if (!Profile.getInstance().hasUserType()) {
                    startActivity(LoginActivity.class);
                    return;
                }

                if ((Profile.getInstance().getUserType() == 100) &&
                        (Profile.getInstance().getInt(Profile.ProfileProperty.level) < 1)) {
                    DialogUtil.showDialog(getContext(), R.string.title_tip, R.string.str_not_vip_tip_content, R.string.confirm, null);
                    return;
                }

                if (indexDemands == null) {
                    return;
                }

                List<PublishDemand> demands = indexDemands.getList(IndexDemands.IndexDemandsProperty.type1);
                // size() >= 1 here, and size() > 1 in the r2 branches, guard the index read, so a
                // row whose item is absent does nothing.
                if ((demands != null) && (demands.size() >= 1)) {
                    PublishDemand demand = demands.get(0);
                    intent = new Intent(getContext(), PublishDemandDetailActivity.class);
                    intent.putExtra("demandType", demand.getString(PublishDemand.PublishDemandProperty.type));
                    intent.putExtra("demand_id", demand.getString(PublishDemand.PublishDemandProperty.id));
                    intent.putExtra("uid", demand.getString(PublishDemand.PublishDemandProperty.uid));
                    startActivity(intent);
                }
                break;

            case R.id.inv_rl:
                if (!Profile.getInstance().hasUserType()) {
                    startActivity(LoginActivity.class);
                    return;
                }

                if ((Profile.getInstance().getUserType() == 100) &&
                        (Profile.getInstance().getInt(Profile.ProfileProperty.level) < 1)) {
                    DialogUtil.showDialog(getContext(), R.string.title_tip, R.string.str_not_vip_tip_content, R.string.confirm, null);
                    return;
                }

                if (indexDemands == null) {
                    return;
                }

                // demands was declared in the demand_rl case. All switch cases share one scope in
                // Java, so later cases reassign it without declaring it again.
                demands = indexDemands.getList(IndexDemands.IndexDemandsProperty.type2);
                if ((demands != null) && (demands.size() >= 1)) {
                    PublishDemand demand = demands.get(0);
                    intent = new Intent(getContext(), PublishDemandDetailActivity.class);
                    intent.putExtra("demandType", demand.getString(PublishDemand.PublishDemandProperty.type));
                    intent.putExtra("demand_id", demand.getString(PublishDemand.PublishDemandProperty.id));
                    intent.putExtra("uid", demand.getString(PublishDemand.PublishDemandProperty.uid));
                    startActivity(intent);
                }
                break;

            case R.id.type_3_rl:
                if (!Profile.getInstance().hasUserType()) {
                    startActivity(LoginActivity.class);
                    return;
                }

                if ((Profile.getInstance().getUserType() == 100) &&
                        (Profile.getInstance().getInt(Profile.ProfileProperty.level) < 1)) {
                    DialogUtil.showDialog(getContext(), R.string.title_tip, R.string.str_not_vip_tip_content, R.string.confirm, null);
                    return;
                }

                if (indexDemands == null) {
                    return;
                }

                demands = indexDemands.getList(IndexDemands.IndexDemandsProperty.type3);
                if ((demands != null) && (demands.size() >= 1)) {
                    PublishDemand demand = demands.get(0);
                    intent = new Intent(getContext(), PublishDemandDetailActivity.class);
                    intent.putExtra("demandType", demand.getString(PublishDemand.PublishDemandProperty.type));
                    intent.putExtra("demand_id", demand.getString(PublishDemand.PublishDemandProperty.id));
                    intent.putExtra("uid", demand.getString(PublishDemand.PublishDemandProperty.uid));
                    startActivity(intent);
                }
                break;

            case R.id.demand_r2:
                if (!Profile.getInstance().hasUserType()) {
                    startActivity(LoginActivity.class);
                    return;
                }

                if ((Profile.getInstance().getUserType() == 100) &&
                        (Profile.getInstance().getInt(Profile.ProfileProperty.level) < 1)) {
                    DialogUtil.showDialog(getContext(), R.string.title_tip, R.string.str_not_vip_tip_content, R.string.confirm, null);
                    return;
                }

                if (indexDemands == null) {
                    return;
                }

                demands = indexDemands.getList(IndexDemands.IndexDemandsProperty.type1);
                if ((demands != null) && (demands.size() > 1)) {
                    PublishDemand demand = demands.get(1);
                    intent = new Intent(getContext(), PublishDemandDetailActivity.class);
                    intent.putExtra("demandType", demand.getString(PublishDemand.PublishDemandProperty.type));
                    intent.putExtra("demand_id", demand.getString(PublishDemand.PublishDemandProperty.id));
                    intent.putExtra("uid", demand.getString(PublishDemand.PublishDemandProperty.uid));
                    startActivity(intent);
                }
                break;
            case R.id.inv_r2:
                if (!Profile.getInstance().hasUserType()) {
                    startActivity(LoginActivity.class);
                    return;
                }

                if ((Profile.getInstance().getUserType() == 100) &&
                        (Profile.getInstance().getInt(Profile.ProfileProperty.level) < 1)) {
                    DialogUtil.showDialog(getContext(), R.string.title_tip, R.string.str_not_vip_tip_content, R.string.confirm, null);
                    return;
                }

                if (indexDemands == null) {
                    return;
                }

                demands = indexDemands.getList(IndexDemands.IndexDemandsProperty.type2);
                if ((demands != null) && (demands.size() > 1)) {
                    PublishDemand demand = demands.get(1);
                    intent = new Intent(getContext(), PublishDemandDetailActivity.class);
                    intent.putExtra("demandType", demand.getString(PublishDemand.PublishDemandProperty.type));
                    intent.putExtra("demand_id", demand.getString(PublishDemand.PublishDemandProperty.id));
                    intent.putExtra("uid", demand.getString(PublishDemand.PublishDemandProperty.uid));
                    startActivity(intent);
                }
                break;
            case R.id.type_3_r2:
                if (!Profile.getInstance().hasUserType()) {
                    startActivity(LoginActivity.class);
                    return;
                }

                if ((Profile.getInstance().getUserType() == 100) &&
                        (Profile.getInstance().getInt(Profile.ProfileProperty.level) < 1)) {
                    DialogUtil.showDialog(getContext(), R.string.title_tip, R.string.str_not_vip_tip_content, R.string.confirm, null);
                    return;
                }

                if (indexDemands == null) {
                    return;
                }

                demands = indexDemands.getList(IndexDemands.IndexDemandsProperty.type3);
                if ((demands != null) && (demands.size() > 1)) {
                    PublishDemand demand = demands.get(1);
                    intent = new Intent(getContext(), PublishDemandDetailActivity.class);
                    intent.putExtra("demandType", demand.getString(PublishDemand.PublishDemandProperty.type));
                    intent.putExtra("demand_id", demand.getString(PublishDemand.PublishDemandProperty.id));
                    intent.putExtra("uid", demand.getString(PublishDemand.PublishDemandProperty.uid));
                    startActivity(intent);
                }
                break;

            case R.id.ut_news_rl:
                startActivity(new Intent(getContext(), UTArticleListActivity.class));
                break;

            // News rows open the article url in a web view with sharing enabled, passing the same
            // "60" argument as the product pages.
            case R.id.news_rl:
                if ((articles != null) && (articles.size() > 0)) {
                    String url = articles.get(0).getString(ArticleModel.ArticleModelField.url);
                    Intent in = WebViewActivity.buildIntent(getContext(), null, url, "60");
                    in.putExtra("isCanShare", true);
                    startActivity(in);
                }
                break;

            case R.id.news_r2:
                if ((articles != null) && (articles.size() > 1)) {
                    String url = articles.get(1).getString(ArticleModel.ArticleModelField.url);
                    Intent in = WebViewActivity.buildIntent(getContext(), null, url, "60");
                    in.putExtra("isCanShare", true);
                    startActivity(in);
                }
                break;

            // Product cards open the product's detail url and pass its goods_name as the share
            // title. The index matches the card that bindProducts filled from the same list.
            case R.id.utou_product_layout1:
                if ((products != null) && (products.size() > 0)) {
                    String url = products.get(0).getString(ProductModel.ProductModelProperty.product_detail_url);
                    Intent in = ProductWebViewActivity.buildIntent(getContext(), null, url, "60");
                    in.putExtra("share_title", products.get(0).getString(ProductModel.ProductModelProperty.goods_name));
                    startActivity(in);
                }
                break;

            case R.id.utou_product_layout2:
                if ((products != null) && (products.size() > 1)) {
                    String url = products.get(1).getString(ProductModel.ProductModelProperty.product_detail_url);
                    Intent in = ProductWebViewActivity.buildIntent(getContext(), null, url, "60");
                    in.putExtra("share_title", products.get(1).getString(ProductModel.ProductModelProperty.goods_name));
                    startActivity(in);
                }
                break;

            case R.id.utou_product_layout3:
                if ((products != null) && (products.size() > 2)) {
                    String url = products.get(2).getString(ProductModel.ProductModelProperty.product_detail_url);
                    Intent in = ProductWebViewActivity.buildIntent(getContext(), null, url, "60");
                    in.putExtra("share_title", products.get(2).getString(ProductModel.ProductModelProperty.goods_name));
                    startActivity(in);
                }
                break;

            case R.id.utou_product_layout4:
                if ((products != null) && (products.size() > 3)) {
                    String url = products.get(3).getString(ProductModel.ProductModelProperty.product_detail_url);
                    Intent in = ProductWebViewActivity.buildIntent(getContext(), null, url, "60");
                    in.putExtra("share_title", products.get(3).getString(ProductModel.ProductModelProperty.goods_name));
                    startActivity(in);
                }
                break;

            case R.id.utou_product_more_tv:
                // The more link builds its url from ApiUrls.getMoveUrl() plus the offlineproducts
                // path and needs no bound data.
                String url = ApiUrls.getMoveUrl() + "offlineproducts";
                Intent in = ProductWebViewActivity.buildIntent(getContext(), null, url, "60");
                startActivity(in);
                break;

            default:
                break;
        }
    }
}
