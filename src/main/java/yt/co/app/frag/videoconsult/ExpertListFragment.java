/*
 * Shows a paged list of experts, loaded with optional keyword and tag filters, and lets the user
 * book one through the adapter's click listener. Whether booking is allowed depends on the
 * profile. User type 100 at level 3 or above gets a text input that is sent as a meeting request.
 * Type 100 at a lower level gets choice dialog type 2. Other user types get a tip dialog, and a
 * profile with no user type sends event 20. When the booking call reports success, choice dialog
 * type 1 opens and leads to a booking list screen or the VIP purchase page. Every resume after the
 * first reloads the list.
 */
package yt.co.app.frag.videoconsult;

import android.content.Intent;
import android.view.View;

import lib.ut.activity.WebViewActivity;
import lib.ui.activity.dialog.ChoiceDialog;
import lib.ui.activity.dialog.InputDialog;
import lib.ut.adapter.VideoExpertAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ut.model.VideoConsultation.VideoBooking;
import lib.ut.model.VideoConsultation.VideoExpert;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.layout.PopupDialog;
import lib.ys.model.ConfigBase;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import org.json.JSONException;

import app.net.request.Response;
import yt.co.app.R;
import yt.co.app.activity.VideoConsultation.BookingExpertListActivity;
import yt.co.app.activity.VideoConsultation.BookingListActivity;
import yt.co.app.activity.VideoConsultation.BookingListTabActivity;
import yt.co.app.activity.VideoConsultation.VideoWebViewActivity;

/**
 * [专家列表]
 */
public class ExpertListFragment extends EventBusLayoutFragment<VideoExpert>
{
    /**
     * Request codes passed to request() and compared in onNetworkResponse, parseListResponse and
     * onNetworkSuccess to tell the list load from the booking call, so they must differ.
     */
    private int listRequest = 601;
    private int bookRequest = 602;

    /**
     * Reset to true in initData and cleared by the first onResume, so only later resumes reload
     * the list.
     */
    private boolean firstResume = true;

    /**
     * Filters passed to getExpertList in reload0; setting them has no effect until the next load.
     */
    private String tag;
    private String keyword;

    /**
     * Kept so any earlier dialog of the same kind is dismissed before a new one is shown.
     */
    private ChoiceDialog choiceDialog;
    private InputDialog inputDialog;


    /**
     * Wired into the adapter in createAdapter; the adapter calls it when an expert's booking
     * control is pressed.
     */
    VideoExpertAdapter.ExpertClickListener listener = new VideoExpertAdapter.ExpertClickListener()
    {
        /**
         * 预约专家
         */
        @Override
        public void onExpertClick(VideoExpert expert)
        {
            requestBooking(expert);
        }
    };

    /**
     * Wraps refresh so any exception it throws during onResume is discarded.
     */
    private void reload()
    {
        try
        {
            refresh();
        }
        catch(Exception ex)
        {
        }
    }

    /**
     * Example: user type 100 with level 3 gets the booking input; level 2 gets choice dialog type
     * 2; any other user type only sees the tip.
     */
    public void requestBooking(final VideoExpert expert)
    {
        Profile p = Profile.getInstance();
        if(p.hasUserType())
        {
            if(Profile.getInstance().getUserType() == 100)
            {
                int vip = p.getInt(Profile.ProfileProperty.level);
                if(vip > 2)
                {
                    showBookingInput(expert);
                }
                else
                {
                    showChoiceDialog(2);
                }
            }
            else
            {
                // The callback is empty, so closing this tip has no further effect.
                ConfirmDialog dialog = new ConfirmDialog(getContext());
                dialog.setTitleResId(R.string.str_article_tip);
                dialog.setMainText(R.string.video_appointment_vip_tip);
                dialog.setSubText(R.string.str_article_tip_ok);
                dialog.setOnResultCallback(new PopupDialog.OnResultCallback()
                {
                    @Override
                    public void onResult(Object... args)
                    {
                    }
                });
                dialog.show();
            }
        }
        else
        {
            // 没有用户信息的情况
            sendEvent(20, null);
        }
    }

    /**
     * Each call replaces the previous input dialog; a null expert or empty text sends no request.
     */
    private void showBookingInput(final VideoExpert expert)
    {
        if(inputDialog != null)
            inputDialog.dismiss();

        inputDialog = new InputDialog(getContext());
        inputDialog.setOnResultCallback(new PopupDialog.OnResultCallback()
        {
            @Override
            public void onResult(Object... args)
            {
                String input = (String)args[0];
                if(expert != null && StringUtils.isNotEmpty(input))
                {
                    VideoBooking item = new VideoBooking();
                    // The booking goes from the current uid to the expert's accountId, and the
                    // typed text becomes the meeting description.
                    item.put(VideoBooking.VideoBookingField.fromId, Profile.getInstance().getUid());
                    item.put(VideoBooking.VideoBookingField.toId, expert.getLong(VideoExpert.VideoExpertField.accountId));
                    item.put(VideoBooking.VideoBookingField.meetingDesc, input);

                    request(bookRequest, ApiRequests.createMeeting(item));
                }
            }
        });
        inputDialog.show();
    }

    /**
     * The type is handed to ChoiceDialog: 1 after a successful booking, 2 when the level is too
     * low. Result 1 opens a booking list and result 2 opens the VIP page.
     */
    private void showChoiceDialog(int type)
    {
        if(choiceDialog != null)
            choiceDialog.dismiss();

        choiceDialog = new ChoiceDialog(getContext(), type);
        choiceDialog.setOnResultCallback(new PopupDialog.OnResultCallback()
        {
            @Override
            public void onResult(Object... args)
            {
                int result = (Integer)args[0];
                if(result == 1)
                {
                    // 进入预约列表

                    Profile p = Profile.getInstance();
                    Intent intent = null;

                    // User type 100 with isExpert "1" gets the tabbed list; other type 100 users
                    // get BookingListActivity; all other types get BookingExpertListActivity.
                    if(p.getUserType() == 100)
                    {
                        // 如果同时是专家的用户需要显示专家预约列表
                        if("1".equals(p.getString(Profile.ProfileProperty.isExpert)))
                        {
                            intent = new Intent(getContext(), BookingListTabActivity.class);
                        }
                        else
                        {
                            intent = new Intent(getContext(), BookingListActivity.class);
                        }
                    }
                    else
                    {
                        intent = new Intent(getContext(), BookingExpertListActivity.class);
                    }
                    startActivity(intent);
                }
                else if(result == 2)
                {
                    // 进入充值页面
                    String url = ApiUrls.getRootUrl() + "buyvip.html?user_level=" + Profile.getInstance().getInt(Profile.ProfileProperty.level);

                    // The URL carries the current level (for example level 2 gives
                    // buyvip.html?user_level=2), and the extras enable sharing with a separate
                    // share URL.
                    Intent intent = WebViewActivity.buildIntent(getContext(), null, url, "60");
                    intent.putExtra("isCanShare", true);
                    intent.putExtra("share_url", ApiUrls.getRootUrl() + "buyvip.html?share=true");
                    startActivity(intent);
                }
            }
        });
        choiceDialog.show();
    }


    @Override
    public void init()
    {
        super.init();

        setListType(-1);
        setEmptyLayoutType(0);
    }


    @Override
    public Object onNetworkResponse(int type, Response response) throws Exception
    {
        // Booking responses are parsed into CustomEVal; every other type, including the list load,
        // goes to the base class.
        if(type == bookRequest)
        {
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        }
        return super.onNetworkResponse(type, response);
    }


    @Override
    public ListResponse<VideoExpert> parseListResponse(int type, String response) throws JSONException
    {
        // Only the list request yields items, read from the "data" field; any other type returns
        // null.
        if(type == listRequest)
        {
            return ResponseParser.parseItems(response, VideoExpert.class, "data");
        }
        return null;
    }


    @Override
    public void initData()
    {
        firstResume = true;
    }


    @Override
    public void onNetworkSuccess(int type, Object result)
    {
        // On success the loading state is stopped before the choice dialog opens; on failure the
        // server error is shown as a toast.
        if(type == bookRequest)
        {
            ApiListResult result2 = (ApiListResult)result;
            if(result2.isSuccess())
            {
                // 成功后，显示预约列表
                stopLoading();
                showChoiceDialog(1);
            }
            else
            {
                ToastUtils.show(result2.getError(), 1);
            }
        }
        else
        {
            super.onNetworkSuccess(type, result);
        }
    }


    @Override
    public ItemAdapter2<VideoExpert, ? extends BaseViewHolder> createAdapter()
    {
        VideoExpertAdapter adapter = new VideoExpertAdapter();
        adapter.setExpertClickListener(listener);
        return adapter;
    }


    @Override
    public void onItemClick(View view, int position)
    {
        // A missing item or a blank homePage does nothing; otherwise the common query is appended
        // before the page opens.
        ConfigBase item = getItem(position);
        if(item == null)
            return;
        String url = item.getString(VideoExpert.VideoExpertField.homePage);
        if(StringUtils.isNotBlank(url))
        {
            url = url + ApiRequests.buildCommonQuery();
            Intent intent = VideoWebViewActivity.buildIntent(getContext(), null, url, "60");
            startActivity(intent);
        }
    }



    @Override
    public void reload0()
    {
        // Called to load a page, using the base class's current page and page size plus the
        // current keyword and tag.
        request(listRequest, ApiRequests.getExpertList(getPage(), getPageSize(), keyword, tag));
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Example: the first resume finds firstResume true and skips the reload, and the second
        // resume reloads.
        if(!firstResume)
            reload();
        firstResume = false;
    }


    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }


    @Override
    public void setViews()
    {
    }

    @Override
    protected boolean enableRefresh()
    {
        return true;
    }

    @Override
    public int getContentViewId()
    {
        return R.layout.sr_list_layout_bg_white;
    }

    @Override
    protected int getAdapter2()
    {
        return R.mipmap.ic_empty_no_information;
    }

    @Override
    protected int getPager()
    {
        return R.string.empty_tip_no_content;
    }
}
