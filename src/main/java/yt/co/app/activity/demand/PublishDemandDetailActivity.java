/*
 * Shows one published demand fetched from the server, using the demand id and type passed in the
 * launching Intent. initData reads the extras and findViews looks up the views. initPopup starts
 * the detail request and builds the owner's "more" popup, so it relies on demandId and demandType
 * already being set. parseResponse turns each reply into a PublishDemand or CustomEVal by request
 * code, and onResponse dispatches on the same code; a successful detail reply stores the demand
 * and runs bindDetail. The viewer then gets owner actions (delete or finish through onSwitch) or
 * visitor actions (collect toggle and chat), all sharing the demand, collected and id fields.
 */
package yt.co.app.activity.demand;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.net.error.HttpException;
import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.ut.activity.PDFViewActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.activity.ZoomPhotoViewActivity;
import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.TwoOptionDialog;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ut.model.PublishDemand;
import lib.ut.model.PublishDemand.PublishDemandProperty;
import lib.ut.model.TagEVal;
import lib.ut.model.UTouUser;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ut.share.ShareDialog;
import lib.ut.util.DialogUtil;
import lib.ut.util.OverlayUtil;
import lib.ut.util.PageRouter;
import lib.ut.util.ProfileViews;
import lib.ut.view.CustomListView;
import lib.ut.view.DrawableCenterTextView;
import lib.utsns.common.view.nine.LGNineGrideView;
import lib.base.AppEx;
import lib.ys.adapter.ItemAdapter;
import lib.ys.decor.DecorLayout;
import lib.ys.layout.ResultCallbacks.OnResultCallback;
import lib.ys.model.ConfigMap;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.size.MediumSize;
import lib.ys.util.ToastUtils;
import lib.ys.view.FlowLayout;

import org.json.JSONArray;

import yt.co.app.R;
import yt.co.app.adapter.JoinDemandAdapter;
import app.holder.CompanyViewHolder;
import app.popup.TextSwitchPopup;

/**
 * Implements TextSwitchPopup.OnSwitchListener so choices made in the owner's "more" popup arrive
 * at onSwitch as an int type.
 */
public class PublishDemandDetailActivity extends BaseActivity implements TextSwitchPopup.OnSwitchListener {

    /**
     * Kept as a field so onResume can dismiss a share dialog that is still showing.
     */
    private ShareDialog sharePopup;
    /**
     * Starts empty; initData replaces it with the Intent extra or a string resource before
     * initShare looks up the title view by this text.
     */
    private String title = "";
    private TextView cTimeTv, endTimeTv, pdfTv;
    private TextView spareTextA, spareTextB, spareTextC, spareTextD, spareTextE;
    private View detailLayout, infoLayout, titleLayout;
    private DrawableCenterTextView joinBtn, chatBtn;
    private ImageView collectIv;
    private TextView verifyStateTv, companyNameTv, titleText, descTv, detailTv, stateTv, contactTv, joinTv, detailUrlTv;
    private TextView investTypeTv, investTypeLabelTv, industryTv, industryLabelTv, addressTv, addressLabelTv, amountTv,
            amountLabelTv, stepTv, titleTv, roleKeyTv;
    private LGNineGrideView picGrid;
    private FlowLayout tagsLayout;
    private NetworkImageView logoImage;
    private TextSwitchPopup morePopup;
    private CustomListView cooperativeList;
    private LinearLayout collectBlock;
    private TextView collectTv;
    private TextView lookMoreTv;
    /**
     * Mirrors the server's favorite flag: it is read from is_collect in bindDetail and flipped
     * only after a successful collect reply, so it picks "del" or "add" for the next request.
     */
    private boolean collected;

    /**
     * Read from the Intent in initData and sent with every request this screen makes (detail,
     * join, delete, finish, collect).
     */
    private String demandId, demandType;
    /**
     * Starts as the "uid" extra, or "" when that is missing. bindDetail overwrites it with the
     * demand's uid, compares it with the logged-in profile and passes it to the chat screen.
     */
    private String ownerUid;
    /**
     * Null until the detail request succeeds, which is why the share handler checks it before
     * reading fields.
     */
    private PublishDemand demand;
    List<UTouUser> customers;
    private View scrollLayout;
    private View footerView;
    private View moreButton;


    /**
     * These distinct codes tie each request to its branch in parseResponse and onResponse; two
     * equal values would send one reply down the other's branch.
     */
    private int requestDemand = 100,
            requestJoin = 101,
            requestDelete = 102,
            requestFinish = 103,
            requestCollect = 104;

    /**
     * Precondition: demand is non-null. It is called from onResponse right after a successful
     * detail reply. It first splits owner and visitor controls by comparing the demand's uid with
     * the profile uid, then fills every section from the demand's fields and wires the click
     * handlers.
     */
    private void bindDetail() {
        ownerUid = demand.getString(PublishDemandProperty.uid);
        demandType = demand.getString(PublishDemandProperty.type);
        setJoinText(demandType);

        // The owner gets no footer and instead gets a title-bar "more" button; visitors get the
        // footer with collect and chat.
        if (ownerUid.equals(Profile.getInstance().getUid())) {
            goneView(footerView);
            // The returned view is kept because the popup is anchored to it when shown.
            moreButton = getTitleBar().addImageRight(R.mipmap.ic_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup's checked flag records whether it is open, so the button works as
                    // a toggle. The dismiss listener set in initPopup clears the flag when the
                    // popup closes from an outside touch too.
                    if (morePopup.isChecked()) {
                        morePopup.dismiss();
                    } else {
                        // The negative x offset moves the popup left of the anchor's left edge.
                        morePopup.showAsDropDown(moreButton, -150, 0);
                        morePopup.setChecked(true);
                    }
                }
            });
        } else {
            showView(footerView);
            collected = demand.getBoolean(PublishDemandProperty.is_collect);
            collectTv.setTextColor(collected ? getResources().getColor(R.color.yellow) : getResources().getColor(R.color.text_666));
            collectIv.setImageResource(collected ? R.mipmap.ic_has_collection_demand : R.mipmap.ic_collection_demand);


            collectBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action follows the current state (collected sends "del", otherwise
                    // "add"); the flag and icon change only in the requestCollect branch of
                    // onResponse, so a failed request leaves them as they were.
                    executeRequest(requestCollect, ApiRequests.collectBusiness(collected ? "del" : "add", demandId));
                }
            });

            chatBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat();
                }
            });

        }

        // att_tags holds comma-separated tag ids resolved through the att_tags config map. Ids
        // with no config entry are skipped, so "3,7" with only 3 known yields a single tag view.
        String attTags = demand.getString(PublishDemandProperty.att_tags);
        if (TextUtils.isEmpty(attTags)) {
            tagsLayout.setVisibility(View.GONE);
        } else {
            String[] split = attTags.split(",");
            if (split != null && split.length > 0) {
                tagsLayout.setVisibility(View.VISIBLE);

                List<TagEVal> tagEVals = new ArrayList<>();
                ConfigMap configMap = GlConfig.getInstance().getConfigMap(GlConfig.ConfigKey.att_tags);
                for (String item : split) {
                    String id = item;
                    Cu configItem = (Cu) configMap.getItem(item);
                    if (configItem == null) continue;
                    TagEVal tagEVal = new TagEVal();
                    tagEVal.put(TagEVal.TagEValProperty.id, id);
                    String tagName = configItem.getString(Cu.ConfigField.tag_name);
                    tagEVal.put(TagEVal.TagEValProperty.tag_name, tagName);
                    tagEVals.add(tagEVal);
                    ProfileViews.addTextTag(tagName, tagsLayout, null);
                }
            }
        }

        // att_pic_json is parsed as a JSON array of image URL strings. A parse error is swallowed,
        // keeping any URLs already added, and the grid is hidden when none were collected.
        String picList = demand.getString(PublishDemandProperty.att_pic_json);
        if (!TextUtils.isEmpty(picList)) {
            try {
                JSONArray ja = new JSONArray(picList);
                int size = ja.length();
                for (int i = 0; i < size; i++) {
                    String item = ja.optString(i);
                    picUrls.add(item);
                }
            } catch (Exception e) {

            }
        }
        if (picUrls.isEmpty()) {
            picGrid.setVisibility(View.GONE);
        } else {
            picGrid.setUrls(picUrls);
        }
        final String logoUrl = demand.getString(PublishDemandProperty.logo_url);
        MediumSize imageSize = new MediumSize(0);
        logoImage.setImageUrl(logoUrl).setPlaceholder(R.mipmap.ic_avatar_def).setImageSize(imageSize).show();
        // Final so the customer-list click handler below can pass it to PageRouter.
        final int userType = demand.getInt(PublishDemandProperty.user_type);


        View userInfoLayout = findView(R.id.demand_user_info);
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // The numeric state selects the verification badge drawn on verifyStateTv.
        final int state = demand.getInt(PublishDemandProperty.state);
        ProfileViews.setStateDrawable(verifyStateTv, state);
        String cTime = demand.getString(PublishDemandProperty.c_time);
        cTimeTv.setText(cTime);

        String companyName = demand.getString(PublishDemandProperty.real_name);
        companyNameTv.setText(companyName);

        String desc = demand.getString(PublishDemandProperty.att_content);
        // att_content is rendered as HTML rather than plain text.
        descTv.setText(Html.fromHtml(desc));


        // 投资方式
        String investTypeId = demand.getString(PublishDemandProperty.new_s_type);
        // The stored id is turned into a display name through the service configuration, not shown
        // raw.
        String investTypeName = lib.ut.model.config.ServiceConfig.getInstance().getName(investTypeId);
        investTypeTv.setText(investTypeName);

        // 行业
        String industryId = demand.getString(PublishDemandProperty.industry);
        String industryName = GlConfig.getInstance().getIndustryName(industryId);
        industryTv.setText(industryName);
        // 金额 多币种
        String moneyId = demand.getString(PublishDemandProperty.money_id);
        String moneyName = GlConfig.getInstance().getMoneyName(moneyId);
        // With no currency id the amount row is hidden entirely. An inv_money of "-1" shows a
        // fixed string resource instead of a number; otherwise the text is the amount, two spaces
        // and the currency name, e.g. "500  " followed by the name.
        if (TextUtils.isEmpty(moneyId)) {
            amountLabelTv.setVisibility(View.GONE);
            amountTv.setVisibility(View.GONE);
        } else {
            String money = demand.getString(PublishDemandProperty.inv_money);
            if ("-1".equals(money)) {
                amountTv.setText(R.string.publish_att_demand_amount);
            } else {
                amountTv.setText(money + "  " + moneyName);
            }
        }

        // 企业阶段
        int phase = demand.getInt(PublishDemandProperty.phase);
        // Only phases 0, 1 and 2 set a label; any other value leaves stepTv with the text it had
        // before.
        if (phase == 0) {
            stepTv.setText(R.string.publish_demand_step_one);
        } else if (phase == 1) {
            stepTv.setText(R.string.publish_demand_step_two);
        } else if (phase == 2) {
            stepTv.setText(R.string.publish_demand_step_three);
        }
        int type = demand.getInt(PublishDemandProperty.new_type);
        // new_type picks the label text of both the invest-type and address rows; values other
        // than 1, 2 and 3 leave both labels unchanged.
        if (type == 1) {
            investTypeLabelTv.setText(R.string.publish_att_demand_type_1);
            addressLabelTv.setText(R.string.project_target_area);
        } else if (type == 2) {
            investTypeLabelTv.setText(R.string.publish_att_demand_type_2);
            addressLabelTv.setText(R.string.publish_att_demand_address_2);
        } else if (type == 3) {
            investTypeLabelTv.setText(R.string.publish_att_demand_type_3);
            addressLabelTv.setText(R.string.publish_att_demand_address_3);
        }

        // 标题
        String demandTitle = demand.getString(PublishDemandProperty.att_name);
        titleTv.setText(demandTitle);
        showView(titleLayout);

        String address = "";
        // country_id is a comma-separated id list. Each resolved name is followed by one space, so
        // ids "1,2" give "NameOne NameTwo " with a trailing space.
        String countryIds = demand.getString(PublishDemandProperty.country_id);
        String[] countryIdArr = countryIds.split(",");
        String[] countryNameArr = GlConfig.getInstance().getCountryNames(countryIdArr);
        int count = countryNameArr.length;
        for (int i = 0; i < count; i++) {
            address += countryNameArr[i] + " ";
        }
        addressTv.setText(address);// 多个国家名称，用空格分开


        final String detailUrl = demand.getString(PublishDemandProperty.detail_url);
        // A missing detail_url hides the row. Otherwise the URL is shown underlined and opens in
        // WebViewActivity when tapped.
        if (TextUtils.isEmpty(detailUrl)) {
            goneView(detailLayout);
        } else {
            showView(detailLayout);
            detailUrlTv.setText(detailUrl);
            detailUrlTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = WebViewActivity.buildIntent(PublishDemandDetailActivity.this, null, detailUrl, "60");
                    startActivity(intent);
                }
            });
        }

        String endTime = demand.getString(PublishDemandProperty.ef_time);
        // Both the end-time value and its label view are hidden when ef_time is empty.
        if (TextUtils.isEmpty(endTime)) {
            endTimeTv.setVisibility(View.GONE);
            goneView(findView(R.id.project_end_time_tv));
        } else {
            endTimeTv.setText(endTime);
        }


        final int attStatus = demand.getInt(PublishDemandProperty.att_status);
        //0：进行中；1：已结束；2：已废弃；
        if (attStatus == 0) {
            stateTv.setText(R.string.state_doing);
        } else if (attStatus == 1) {
            stateTv.setText(R.string.state_done);
            stateTv.setBackgroundColor(getResources().getColor(R.color.text_b5));
            joinBtn.setBackgroundColor(getResources().getColor(R.color.text_b5));
        } else {
            stateTv.setText(R.string.state_deprecated);
            stateTv.setBackgroundColor(getResources().getColor(R.color.text_b5));
            joinBtn.setBackgroundColor(getResources().getColor(R.color.text_b5));
        }

        // 联系方式
        String mobile = demand.getString(PublishDemandProperty.mobile);
        // The literal text "null" is treated like an empty value. Both branches make the contact
        // row visible, either with the HTML-rendered number or with the contact_null text.
        if (!TextUtils.isEmpty(mobile) && !mobile.equals("null")) {
            contactTv.setVisibility(View.VISIBLE);
            contactTv.setText(Html.fromHtml(mobile));
        } else {
            contactTv.setVisibility(View.VISIBLE);
            contactTv.setText(R.string.contact_null);
        }

        joinBtn.setVisibility(View.GONE);

        // The handler reads the final attStatus captured above, so it acts only while the demand
        // is in progress (0). It asks for confirmation before sending wantBusiness.
        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //0：进行中；1：已结束；2：已废弃；
                if (attStatus == 0) {
                    DialogUtil.showDialog(PublishDemandDetailActivity.this, R.string.title_tip,
                            R.string.att_demand_join_confirm, R.string.confirm, new OnResultCallback() {
                                @Override
                                public void onResult(Object... params) {
                                    // The loading dialog shown here is dismissed in the
                                    // requestJoin branch of onResponse.
                                    showLoadingDialog();
                                    executeRequest(requestJoin, ApiRequests.wantBusiness(demandType, demandId));
                                }
                            });
                }
            }
        });

        // The other users on the demand feed the adapter; a list with fewer than 3 entries hides
        // the "look more" link.
        customers = demand.getList(PublishDemandProperty.other_att_list);
        if (customers == null || customers.isEmpty()) {
            goneView(lookMoreTv);
            cooperativeList.setVisibility(View.GONE);
        } else {
            cooperativeList.setVisibility(View.VISIBLE);
            ItemAdapter<UTouUser, CompanyViewHolder> adapter = new JoinDemandAdapter();
            adapter.setData(customers);

            cooperativeList.setAdapter(adapter);
            if (customers.size() < 3) {
                goneView(lookMoreTv);
            }
        }
        //不显示意向条件客户
        goneView(lookMoreTv);
        cooperativeList.setVisibility(View.GONE);

        cooperativeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes customers directly, so it relies on the adapter keeping the
                // same order as that list.
                UTouUser user = customers.get(position);
                PageRouter.openUserPage(AppEx.getAppContext(), userType, user);
            }
        });
        lookMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list screen gets the same "demandType" and "demand_id" extra keys this
                // screen reads in initData.
                Intent intent = new Intent(PublishDemandDetailActivity.this, PublishDemandUserListActivity.class);
                intent.putExtra("demandType", demandType);
                intent.putExtra("demand_id", demandId);
                startActivity(intent);
            }
        });

        final String pdfUrl = demand.getString(PublishDemandProperty.pdf_link);
        // The PDF link stays hidden without pdf_link; when present it opens PDFViewActivity with
        // the URL under the "fileUrl" extra.
        if (TextUtils.isEmpty(pdfUrl)) {
            pdfTv.setVisibility(View.GONE);
        } else {
            pdfTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PublishDemandDetailActivity.this, PDFViewActivity.class);
                    intent.putExtra("fileUrl", pdfUrl);
                    startActivity(intent);
                }
            });
            pdfTv.setVisibility(View.VISIBLE);
        }

        OverlayUtil.showOverlay("publish_demand_detail", PublishDemandDetailActivity.this);
        // The scroll reset is queued through postRunnable rather than run inline, so it comes
        // after the content bound above and the page starts at the top.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                scrollLayout.scrollTo(0,0);
            }
        });
    }

    /**
     * Declared as an ArrayList so the cast in the grid click handler succeeds when the list is
     * handed to the zoom viewer.
     */
    private final List<String> picUrls = new ArrayList<>();

    /**
     * The type argument does not affect the result; the button always gets the project_join_sev
     * text.
     */
    private void setJoinText(String type) {
        joinBtn.setText(R.string.project_join_sev);
    }

    /**
     * Puts the page into the loading state, fires the detail request (answered in onResponse), and
     * builds the owner popup. The popup exists before any reply arrives, so the "more" button
     * added in bindDetail can always show it.
     */
    @Override
    public void initPopup() {
        setViewState(DecorLayout.ViewState.LOADING);
        executeRequest(requestDemand, ApiRequests.getBusinessDetail(demandType, demandId));
        setJoinText(demandType);
        morePopup = new TextSwitchPopup(this, this);
        morePopup.setOutsideDismiss(true);
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                morePopup.setChecked(false);
            }
        });
        // Relabels two popup entries as delete and finish and hides popup_main_all. onSwitch
        // handles the choices as type 0 for delete and type 1 for finish.
        morePopup.setMemberText(R.string.del);
        morePopup.setExperienceText(R.string.finish);
        morePopup.findView(R.id.popup_main_all).setVisibility(View.GONE);

    }

    /**
     * The detail reply is parsed from the "data" member into a PublishDemand. Join, delete, finish
     * and collect replies are each parsed whole as a CustomEVal, and unknown codes fall through to
     * the base class.
     */
    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        if (requestCode == requestDemand) {
            return ResponseParser.parseObjectAt(response.getMessage(), PublishDemand.class, "data");
        } else if (requestCode == requestJoin) {
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        } else if (requestCode == requestDelete) {
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        } else if (requestCode == requestFinish) {
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        } else if (requestCode == requestCollect) {
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        }
        return super.parseResponse(requestCode, response);
    }

    /**
     * Adds the share button. At click time it builds the share parameters from the loaded demand,
     * falling back to empty strings when the detail has not arrived yet; the content text is
     * always the fixed business_share_content string.
     */
    @Override
    public void initShare() {
        setBackClick();
        titleText = findTextViewByText(title);
        getTitleBar().addImageRight(R.mipmap.ic_share, new View.OnClickListener() {//设置分享按钮点击事件
            @Override
            public void onClick(View v) {
                String shareTitle = "", shareContent, shareImage, shareUrl;
                if (demand != null) {
                    shareTitle = demand.getString(PublishDemandProperty.att_name);
                }
                shareContent = getString(R.string.business_share_content);
                shareImage = demand != null ? demand.getString(PublishDemandProperty.logo_url) : "";
                shareUrl = demand != null ? demand.getString(PublishDemandProperty.shareUrl) : "";

                HashMap<String, String> params = new HashMap<>();
                params.put("title", shareTitle);
                params.put("content", shareContent);
                params.put("shareImage", shareImage);
                params.put("url", shareUrl);
                Log.e("ShareDebug", "title " + shareTitle + ", content " + shareContent + ", url " + shareUrl);
                // A new dialog is created on every click, and the field is overwritten so onResume
                // can reach the latest one.
                sharePopup = new ShareDialog(PublishDemandDetailActivity.this, params);
                sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
        getTitleBar().getLayoutRight().setVisibility(View.VISIBLE);
    }

    /**
     * Only delegates to the base class. The generic failure branch of onResponse also routes here
     * so the base error handling runs.
     */
    @Override
    public void onRequestError(int requestCode, NetException e) {
        super.onRequestError(requestCode, e);
    }

    /**
     * Reads several demand fields, so it needs demand loaded. Its only caller in this class is the
     * visitor chat button, which bindDetail wires after the detail has arrived.
     */
    public void openChat() {
        Intent intent = new Intent(this, DemandChatListActivity.class);
        intent.putExtra("groupId", demand.getString(PublishDemandProperty.group_id));
        intent.putExtra("chatLeaderId", ownerUid);
        intent.putExtra("groupName", demand.getString(PublishDemandProperty.att_name));
        intent.putExtra("chatLeaderName", demand.getString(PublishDemandProperty.master_name));
        intent.putExtra("groupLogo", demand.getString(PublishDemandProperty.logo_url));
        intent.putExtra("chatLeaderLogo", demand.getString(PublishDemandProperty.header_url));
        startActivity(intent);
    }

    /**
     * Reads the request keys from the Intent, turning a missing "uid" into "". The types att, inv
     * and sev, as well as an empty title, all end with the publish_att_project_info title; any
     * other type keeps the title extra when one is given.
     */
    @Override
    public void initData() {
        demandId = getIntent().getStringExtra("demand_id");
        demandType = getIntent().getStringExtra("demandType");
        title = getIntent().getStringExtra("title");
        ownerUid = getIntent().getStringExtra("uid");
        if (TextUtils.isEmpty(ownerUid)) {
            ownerUid = "";
        }
        if ("att".equals(demandType)) {
            title = getString(R.string.publish_att_project_info);

        } else if ("inv".equals(demandType)) {
            title = getString(R.string.publish_att_project_info);

        } else if ("sev".equals(demandType)) {
            title = getString(R.string.publish_att_project_info);

        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.publish_att_project_info);
        }
    }


    /**
     * Dispatches each reply by request code. Every branch except the detail one casts the result
     * to ApiListResult and checks isSucceed before acting.
     */
    @Override
    public void onResponse(int requestCode, Object result) {
        if (requestCode == requestDemand) {
            // Made visible before the success check; findViews left it INVISIBLE until the first
            // detail reply.
            infoLayout.setVisibility(View.VISIBLE);
            ApiListResult apiResult = (ApiListResult) result;
            super.onResponse(requestCode, result);
            if (apiResult.isSucceed()) {
                hideLoading();
                demand = (PublishDemand) apiResult.getData();
                bindDetail();
            } else if (apiResult.getCode() == 60000) {
                finish();
            } else if (apiResult.getCode() == 1001) {
                hideLoading();
                goneView(scrollLayout);
                goneView(this.getFooterContainer());
                DialogUtil.showTextDialog(this, R.string.title_tip,
                        apiResult.getError(), R.string.confirm, new OnResultCallback() {

                            @Override
                            public void onResult(Object... params) {
                                finish();
                            }
                        }, true);
            } else {
                hideLoading();
                ToastUtils.show(apiResult.getError());
                goneView(scrollLayout);
                goneView(this.getFooterContainer());
                // Other failures report through onRequestError and set the error state, leaving the
                // reload path in onReload available.
                onRequestError(requestCode, new HttpException(apiResult.getError()));
                setLoadState(2);
            }
        } else if (requestCode == requestJoin) {
            dismissLoadingDialog();
            ApiListResult apiResult = (ApiListResult) result;
            if (apiResult.isSucceed()) {
                ToastUtils.showRes(R.string.project_join_success);
                // After joining, recreate rebuilds the activity from its Intent, so the detail is
                // requested and bound again.
                recreate();
            } else {
                ToastUtils.show(apiResult.getError());
            }
        } else if (requestCode == requestDelete) {
            hideLoading();
            ApiListResult apiResult = (ApiListResult) result;
            if (apiResult.isSucceed()) {
                ToastUtils.showRes(R.string.del_success);
                // A deleted demand cannot be shown any more, so the screen closes after the toast.
                finish();
            } else {
                ToastUtils.show(apiResult.getError());
            }
        } else if (requestCode == requestFinish) {
            hideLoading();
            ApiListResult apiResult = (ApiListResult) result;
            if (apiResult.isSucceed()) {

                ToastUtils.showRes(R.string.flag_success);
                recreate();
            } else {
                ToastUtils.show(apiResult.getError());
            }
        } else if (requestCode == requestCollect) {
            hideLoading();
            ApiListResult apiResult = (ApiListResult) result;
            if (apiResult.isSucceed()) {
                // The flag is flipped only here, after the server confirms. The text color and
                // icon are then reapplied with the same choice bindDetail makes on first load.
                collected = !collected;
                ToastUtils.showRes(collected ? R.string.collect_success : R.string.cancel_collect_success);
                collectTv.setTextColor(collected ? getResources().getColor(R.color.yellow) : getResources().getColor(R.color.text_666));
                collectIv.setImageResource(collected ? R.mipmap.ic_has_collection_demand : R.mipmap.ic_collection_demand);

            } else {
                ToastUtils.show(apiResult.getError());
            }
        }
    }

    /**
     * Type 0 confirms and then sends attAction with 2 under requestDelete; type 1 confirms and
     * then sends it with 1 under requestFinish. Other types are ignored, and nothing is sent
     * unless the dialog is confirmed.
     */
    @Override
    public void onSwitch(int type) {
        if (type == 0) {
            TwoOptionDialog dialog = new TwoOptionDialog(this);
            dialog.setMainText(R.string.del_current_info);
            dialog.setOption1Text(R.string.cancel);
            dialog.setOption2Text(R.string.confirm);
            dialog.setOnConfirmListener(new OnResultCallback() {
                @Override
                public void onResult(Object... params) {
                    executeRequest(requestDelete, ApiRequests.attAction(demandType, demandId, 2));
                }
            });
            dialog.show();

        } else if (type == 1) {
            TwoOptionDialog dialog = new TwoOptionDialog(this);
            dialog.setMainText(R.string.finish_current_info);
            dialog.setOption1Text(R.string.cancel);
            dialog.setOption2Text(R.string.confirm);
            dialog.setOnConfirmListener(new OnResultCallback() {
                @Override
                public void onResult(Object... params) {
                    executeRequest(requestFinish, ApiRequests.attAction(demandType, demandId, 1));
                }
            });
            dialog.show();
        }
    }

    /**
     * Looks up every view that bindDetail and onResponse use, so it must run before the detail
     * reply arrives. The footer views come from the layout named in getContentFooterViewId.
     */
    @Override
    public void findViews() {
        scrollLayout = findView(R.id.demand_info_scroll_layout);

        infoLayout = findView(R.id.demand_info_layout);
        // Kept invisible, not gone, so the layout keeps its space while loading; onResponse shows
        // it.
        infoLayout.setVisibility(View.INVISIBLE);
        roleKeyTv = findView(R.id.role_key_tv);
        logoImage = findView(R.id.demand_logo);
        verifyStateTv = findView(R.id.verify_state);
        companyNameTv = findView(R.id.demand_company_name);
        cTimeTv = findView(R.id.project_c_time);
        titleLayout = findView(R.id.project_name_layout);
        titleTv = findView(R.id.project_title);
        descTv = findView(R.id.project_desc);


        investTypeTv = findView(R.id.project_invest_type);
        industryTv = findView(R.id.project_industry);
        addressTv = findView(R.id.project_address);
        amountTv = findView(R.id.project_amount);
        stepTv = findView(R.id.project_step);


        endTimeTv = findView(R.id.project_end_time);
        stateTv = findView(R.id.project_state);
        joinTv = findView(R.id.project_join);
        contactTv = findView(R.id.project_contact);
        goneView(joinTv);
        investTypeLabelTv = findView(R.id.project_invest_type_tv);
        industryLabelTv = findView(R.id.project_industry_tv);
        addressLabelTv = findView(R.id.project_address_tv);
        amountLabelTv = findView(R.id.project_amount_tv);
        tagsLayout = findView(R.id.tags_layout_flow);
        picGrid = findView(R.id.project_pic_grid);
        // A tap opens the zoom viewer with the full URL list and the tapped index as the starting
        // position.
        picGrid.setOnItemClickListener(new LGNineGrideView.OnItemClickListener() {
            @Override
            public void onItemClick(int index, View v) {
                Intent intent = new Intent(PublishDemandDetailActivity.this, ZoomPhotoViewActivity.class);
                intent.putStringArrayListExtra("urls", (ArrayList<String>) picUrls);
                intent.putExtra("position", index);
                startActivity(intent);
            }
        });
        cooperativeList = findView(R.id.cooperative_intention_customer_list);
        lookMoreTv = findView(R.id.look_more);
        detailLayout = findView(R.id.demand_detail_layout);
        detailUrlTv = findView(R.id.demand_detail);
        detailTv = findView(R.id.demand_detail_tv);
        // The footer is taken from the decor layout so bindDetail can hide it for the owner or
        // show it for visitors.
        footerView = this.getDecorView().getFooterView();

        collectBlock = findView(R.id.demand_footer_layout_collect_block);
        collectTv = findView(R.id.demand_footer_layout_collect);
        collectIv = findView(R.id.demand_footer_layout_collect_iv);
        chatBtn = findView(R.id.demand_footer_layout_chat);
        joinBtn = findView(R.id.demand_footer_layout_join);

        pdfTv = findView(R.id.project_pdf);
    }


    /**
     * Closes a share dialog still open when the activity comes back to the foreground, for example
     * after returning from a share target.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    /**
     * If the base class does not handle the reload, the loading state is set and the detail
     * request is sent again. The method always reports the reload as handled.
     */
    @Override
    public boolean onReload() {
        if (!super.onReload()) {
            setViewState(DecorLayout.ViewState.LOADING);
            executeRequest(requestDemand, ApiRequests.getBusinessDetail(demandType, demandId));
        }
        return true;
    }

    /**
     * Footer layout holding the collect block, chat button and join button looked up in findViews.
     */
    @Override
    @Nullable
    public int getContentFooterViewId() {
        return R.layout.layout_publish_demand_footer;
    }

    /**
     * Main scrollable layout whose views findViews looks up and bindDetail fills.
     */
    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.layout_publish_demand_detail;
    }
}
