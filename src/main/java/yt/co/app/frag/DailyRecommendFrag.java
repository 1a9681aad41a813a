/*
 * Shows a paged feed of recommended news, five items per request from
 * ApiRequests.getJpushMessages, and lets the user give feedback on an item. A news click in the
 * adapter stores the news id and sends a REQUEST_PROFILE request through getFeedback. When that
 * succeeds the option dialog opens, and the chosen option either opens a subscription or feedback
 * screen or is posted with setFeedback as REQUEST_FEEDBACK. The three request codes route
 * responses through handleRequest, parseResponse and onRequestSuccess. The footer is an
 * empty-content view whose contents depend on the user's membership level.
 */
package yt.co.app.frag;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.net.error.HttpException;
import app.net.request.Response;

import lib.ut.activity.UTSubscribeSetActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ut.model.DailyRecommend;
import lib.ut.model.Profile;
import lib.ut.util.PicListHelper;
import lib.ut.view.OptionDialog;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.model.ConfigBase;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.ToastUtils;
import lib.ys.util.ViewUtils;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.activity.me.NewsFeedbackActivity;
import yt.co.app.adapter.DailyRecommendAdapter;

public class DailyRecommendFrag extends EventBusLayoutFragment<DailyRecommend> {

    /**
     * The open option dialog, if any. It is replaced on each showFeedbackDialog and cleared once
     * an option is picked.
     */
    private OptionDialog feedbackDialog = null;
    /**
     * Membership level read from Profile in buildEmptyView, or 0 without a profile; the remind
     * button checks it when clicked.
     */
    private int level;
    /**
     * Request codes that tell apart the list, the feedback check and the feedback submit in the
     * handlers below.
     */
    private static int REQUEST_LIST = 1601;
    private static int REQUEST_PROFILE = 1602;
    private static int REQUEST_FEEDBACK = 1603;
    /**
     * News item the feedback flow acts on; the adapter listener sets it and the chosen option
     * reads it.
     */
    private long newsId;
    /**
     * Built once with the fragment and reused; buildEmptyView only changes which of its children
     * are visible and what their clicks do.
     */
    View emptyView = PicListHelper.createEmptyView(R.mipmap.ic_empty_no_information, R.string.empty_tip_no_content);

    DailyRecommendAdapter.NewsClickListener adapterListener = new DailyRecommendAdapter.NewsClickListener() {
        @Override
        public void onNewsClick(long newsId) {
            showProgress();
            // The id is stored before the request, so the dialog shown when the request succeeds
            // acts on this item.
            DailyRecommendFrag.this.newsId = newsId;
            startRequest(REQUEST_PROFILE, ApiRequests.getFeedback(DailyRecommendFrag.this.newsId));
        }
    };

    @Override
    public void initLoad() {
        super.initLoad();

        setItemSpacing(ViewUtils.dpToPx(0, getContext()));
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }

    @Override
    public Object handleRequest(final int requestCode, final Response response) throws Exception {

        // Both feedback responses are parsed from the message's "data" field here. Every other
        // code goes to the base class.
        if (requestCode == REQUEST_PROFILE) {
            return ResponseParser.parseObjectAt(response.getMessage(), Profile.class, "data");
        }
        if (requestCode == REQUEST_FEEDBACK) {
            return ResponseParser.parseObjectAt(response.getMessage(), Profile.class, "data");
        }
        return super.handleRequest(requestCode, response);
    }

    private View buildEmptyView() {
        ConfigBase profile = Profile.getInstance();

        if (profile != null) {
            level = profile.getInt(Profile.ProfileProperty.level);
        } else {
            level = 0;
        }

        // Users with a level above 0 get the usual empty image, text and retry button; everyone
        // else gets the reminder block and its button instead.
        if (level > 0) {
            emptyView.findViewById(R.id.empty_iv).setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.empty_tv).setVisibility(View.VISIBLE);

            emptyView.findViewById(R.id.empty_tv_retry).setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.empty_tv_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    retryLoad();
                }
            });

            emptyView.findViewById(R.id.tv_recommend_remind_title).setVisibility(View.GONE);
            emptyView.findViewById(R.id.tv_recommend_remind_content).setVisibility(View.GONE);
            emptyView.findViewById(R.id.tv_recommend_remind_btn).setVisibility(View.GONE);

        } else {
            hideProgress();
            emptyView.findViewById(R.id.empty_iv).setVisibility(View.GONE);
            emptyView.findViewById(R.id.empty_tv).setVisibility(View.GONE);
            emptyView.findViewById(R.id.empty_tv_retry).setVisibility(View.GONE);

            emptyView.findViewById(R.id.tv_recommend_remind_title).setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.tv_recommend_remind_content).setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.tv_recommend_remind_btn).setVisibility(View.VISIBLE);

            // The click acts only while level is below 1. It opens a page under the API root URL,
            // passes the current level as the user_level parameter and sets a share URL for the
            // same page.
            emptyView.findViewById(R.id.tv_recommend_remind_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (level < 1) {
                        Intent intent = WebViewActivity.buildIntent(getContext(), null,
                                ApiUrls.getRootUrl() + "buyvip.html?user_level=" + Profile.getInstance().getInt(Profile.ProfileProperty.level), "60");
                        intent.putExtra("isCanShare", true);
                        intent.putExtra("share_url", ApiUrls.getRootUrl() + "buyvip.html?share=true");
                        startActivity(intent);
                    }
                }
            });
        }

        return emptyView;
    }

    private void showFeedbackDialog() {
        // An earlier dialog is dismissed first, so at most one feedback dialog is open.
        if (feedbackDialog != null) {
            feedbackDialog.dismiss();
        }
        feedbackDialog = new OptionDialog(getActivity());
        feedbackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {

            }
        });
        feedbackDialog.setOptionListener(new OptionDialog.OptionListener() {
            @Override
            public void onOptionSelected(final int option) {
                // The dialog is dismissed and dropped before acting, so the next news click builds
                // a fresh one.
                feedbackDialog.dismiss();
                feedbackDialog = null;
                // Option 4 opens subscription settings and option 5 opens the feedback form, both
                // with the news id. Every other option goes straight to setFeedback with empty
                // text.
                if (option == 4) {
                    Intent intent = new Intent(getActivity(), UTSubscribeSetActivity.class);
                    intent.putExtra("news_id", newsId);
                    startActivity(intent);
                } else if (option == 5) {
                    Intent intent = new Intent(getActivity(), NewsFeedbackActivity.class);
                    intent.putExtra("news_id", newsId);
                    startActivity(intent);
                } else {
                    showProgress();
                    startRequest(REQUEST_FEEDBACK, ApiRequests.setFeedback(newsId, option, ""));
                }

            }
        });
        feedbackDialog.show();
    }

    @Override
    public void onRequestSuccess(final int requestCode, final Object data) {
        // For both feedback codes, a failed result becomes an HttpException passed to
        // onRequestError, and the refresh state ends either way. The list code goes to the base
        // class.
        if (requestCode == REQUEST_PROFILE) {
            ApiListResult result = (ApiListResult)data;
            if (result.isSuccess()) {
                showFeedbackDialog();
            }
            else {
                onRequestError(requestCode, new HttpException(result.getError()));
            }
            finishRefresh();
        }
        else if (requestCode == REQUEST_FEEDBACK) {
            ApiListResult result = (ApiListResult)data;
            if (result.isSuccess()) {
                ToastUtils.show(R.string.news_feedback_ok);
            }
            else {
                onRequestError(requestCode, new HttpException(result.getError()));
            }
            finishRefresh();
        }
        else {
            super.onRequestSuccess(requestCode, data);
        }
    }

    @Override
    public ListResponse<DailyRecommend> parseResponse(final int requestCode, final String body) throws JSONException {
        // Only the list request is parsed here; other codes return null because handleRequest
        // already parses them.
        if (requestCode == REQUEST_LIST)
            return ResponseParser.parseList(body, DailyRecommend.class, "data");
        return null;
    }

    @Override
    public View getFooterView() {
        // The footer is the level-dependent empty view, rebuilt each time the base class asks for
        // it.
        return buildEmptyView();
    }

    @Override
    protected int getPager() {
        return R.string.empty_tip_no_information;
    }

    @Override
    protected int getAdapter2() {
        return R.mipmap.ic_empty_no_information;
    }

    @Override
    public ItemAdapter2<DailyRecommend, ? extends BaseViewHolder> createAdapter() {
        DailyRecommendAdapter adapter = new DailyRecommendAdapter();
        adapter.setActivity(getActivity());
        adapter.setNewsClickListener(adapterListener);
        return adapter;
    }

    @Override
    public void onLoadComplete() {
        startRequest(REQUEST_LIST, ApiRequests.getJpushMessages(getPageNumber(), getPageCount()));
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public int getPageCount() {
        return 5;
    }

}
