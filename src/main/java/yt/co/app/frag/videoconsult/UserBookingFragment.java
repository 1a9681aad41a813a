/*
 * Lists the current user's video meeting bookings and handles the adapter's actions: cancelling,
 * entering a room, showing the extra note and reloading after a removal. It also receives signals
 * through SignalNotifier. Signal 101 with a non-zero room id shows a tip dialog that opens the
 * video room, and the list refreshes when that dialog is dismissed. Notification 35 closes the tip
 * dialog. When the booking's receiver (toId) enters a room, an IM of type 101 is sent first. The
 * listener is added in initData and removed in onDestroy. userId is filled in initData or reload0
 * and must be set before enterRoom unboxes it.
 */
package yt.co.app.frag.videoconsult;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import lib.ui.activity.dialog.MessageDialog;
import lib.ut.adapter.VideoBookingAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.events.Dispatcher;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ut.im.model.Signal;
import lib.ut.im.model.SignalContent;
import lib.ut.im.model.observer.SignalListener;
import lib.ut.im.model.observer.SignalNotifier;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ut.model.VideoConsultation.VideoBooking;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.layout.PopupDialog;
import lib.ys.model.ConfigBase;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.request.Response;
import yt.co.app.R;
import yt.co.app.activity.VideoConsultation.VideoWebViewActivity;

public class UserBookingFragment extends EventBusLayoutFragment<VideoBooking> implements SignalListener
{
    /**
     * Request codes that onNetworkResponse, parseListResponse and onNetworkSuccess compare to
     * route the list, notify and cancel responses.
     */
    private int listRequest = 601;
    private int notifyRequest = 605;
    private int cancelRequest = 606;

    /**
     * Stays null until a profile with a user type is seen; enterRoom calls longValue on it, so it
     * must be set before a room is entered.
     */
    private Long userId = null;
    private boolean firstResume = true;
    /**
     * Created in initData; onResume posts the delayed refresh on it, so initData must have run
     * before a later resume.
     */
    protected Handler handler;

    private MessageDialog extraDialog;
    /**
     * Holds at most one tip; it is replaced on each room signal and dismissed on notification 35.
     */
    public ConfirmDialog tipDialog;


    /**
     * [预约单操作回调]
     */
    VideoBookingAdapter.OnBookingActionListener listener = new VideoBookingAdapter.OnBookingActionListener()
    {
        @Override
        public void onCancel(VideoBooking item)
        {
            // 用户取消预约
            request(cancelRequest, ApiRequests.cancelMeeting(item.getLong(VideoBooking.VideoBookingField.id)));
        }

        @Override
        public void onEnterRoom(VideoBooking item)
        {
            // 进入房间
            enterRoom(item);
        }

        @Override
        public void onSetTime(VideoBooking item)
        {
            // 未用到
        }

        // Reloads the whole list rather than removing the single item.
        @Override
        public void onRemove(VideoBooking item)
        {
            // 重新加载列表
            refresh();
        }

        @Override
        public void onRefuse(VideoBooking item)
        {
            // 未用到
        }

        @Override
        public void onMore(VideoBooking item)
        {
            // 未用到
        }

        @Override
        public void onShowExtra(VideoBooking item)
        {
            // 显示用户备注
            showExtra(item);
        }
    };

    /**
     * The current user is the director when the booking's toId equals userId. The director may
     * enter at status 3 or 4, the other party only at 4. Example: status 3 with the current user
     * as fromId does nothing.
     */
    private void enterRoom(VideoBooking item)
    {
        if(item == null)
            return;

        boolean isDirector = item.getLong(VideoBooking.VideoBookingField.toId) == userId.longValue();
        int status = item.getInt(VideoBooking.VideoBookingField.meetingStatus);
        int roomId = item.getInteger(VideoBooking.VideoBookingField.id);

        boolean canEnter = false;

        if(isDirector && (status == 3 || status == 4))
            canEnter = true;

        if(!isDirector && status == 4)
            canEnter = true;

        if(canEnter)
        {
            if(isDirector)
            {
                // The message names the room and addresses the booking's fromId. A JSONException
                // is only printed, and the message is still sent with whatever was put.
                JSONObject object = new JSONObject();
                try
                {
                    object.put("roomId", roomId);
                    object.put("toAccount", item.getLong(VideoBooking.VideoBookingField.fromId));
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }

                // 只有导演才发此消息
                request(notifyRequest, ApiRequests.sendIM(101, object.toString()));
            }

            // 进入房间界面
            Intent intent = new Intent("lib.ut.im.video_room");
            // The room screen is opened by action string, with the booking id as room_id and both
            // party ids as strings.
            intent.putExtra("uid", userId.toString());
            intent.putExtra("room_id", roomId);
            intent.putExtra("from_id", item.getString(VideoBooking.VideoBookingField.fromId));
            intent.putExtra("to_id", item.getString(VideoBooking.VideoBookingField.toId));
            startActivity(intent);
        }
    }

    /**
     * Refresh with any exception discarded; used after a cancel and by the delayed resume task.
     */
    private void reload()
    {
        try
        {
            refresh();
        }
        catch(Exception ignored)
        {
        }
    }

    /**
     * An earlier dialog is dismissed even when the new note is empty, and an empty note shows
     * nothing.
     */
    private void showExtra(VideoBooking item)
    {
        if(extraDialog != null)
            extraDialog.dismiss();

        String extra = item.getString(VideoBooking.VideoBookingField.extra);
        if(StringUtils.isEmpty(extra))
            return;

        extraDialog = new MessageDialog(getContext(), extra);
        extraDialog.setOnResultCallback(new PopupDialog.OnResultCallback()
        {
            @Override
            public void onResult(Object... args)
            {
            }
        });
        extraDialog.show();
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
        // Notify and cancel responses are both parsed into CustomEVal; other types go to the base
        // class.
        if(type == notifyRequest)
        {
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        }
        else if(type == cancelRequest)
        {
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        }

        return super.onNetworkResponse(type, response);
    }


    @Override
    public ListResponse<VideoBooking> parseListResponse(int response_type, String result) throws JSONException
    {
        if(response_type == listRequest)
        {
            // Only the list request yields items, read from "data"; other types return null.
            return ResponseParser.parseItems(result, VideoBooking.class, "data");
        }
        return null;
    }


    @Override
    public void initData()
    {
        // userId is set only when a profile with a user type exists; the signal listener added
        // here is removed in onDestroy.
        Profile p = Profile.getInstance();
        if(p != null && p.hasUserType())
        {
            userId = p.getLong(Profile.ProfileProperty.uid);
        }

        SignalNotifier.getInstance().addListener(this);
        handler = new Handler();
        firstResume = true;
    }

    @Override
    public void onNotify(int type, Object params)
    {
        // Only type 35 is handled, closing any open tip; other types are ignored.
        if(type == 35)
        {
            if(tipDialog != null)
                tipDialog.dismiss();
        }
    }


    @Override
    public void onNetworkSuccess(int type, Object result)
    {
        // Notify results are ignored. A successful cancel shows a toast and reloads, and a failed
        // cancel shows the server error.
        if(type == notifyRequest)
        {
            // 不处理通知结果
        }
        else if(type == cancelRequest)
        {
            ApiListResult result2 = (ApiListResult)result;
            if(result2.isSuccess())
            {
                ToastUtils.show(getString(R.string.cancel_video_ok));

                // 重新加载列表项
                reload();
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
    public ItemAdapter2<VideoBooking, ? extends BaseViewHolder> createAdapter()
    {
        VideoBookingAdapter adapter = new VideoBookingAdapter(2);
        adapter.setOnBookingActionListener(listener);
        return adapter;
    }


    @Override
    public void onItemClick(View view, int position)
    {
        ConfigBase item = getItem(position);
        if(item == null)
            return;

        // Example: home?id=5 becomes home?id=5&isExpert=0 followed by the common query; a blank
        // meetingHome opens nothing.
        String url = item.getString(VideoBooking.VideoBookingField.meetingHome);
        if(StringUtils.isNotBlank(url))
        {
            String originUrl = url;
            url = originUrl + "&isExpert=0";
            url = url + ApiRequests.buildCommonQuery();

            Intent intent = VideoWebViewActivity.buildIntent(getContext(), null, url, "60");
            startActivity(intent);
        }
    }


    /**
     * Only signal 101 is handled. A missing or zero roomId just refreshes the list, and any
     * exception while parsing or showing the tip also refreshes instead of propagating.
     */
    @Override
    public void onSignal(int in_type, Object data)
    {
        if(in_type == 101)
        {
            try
            {
                final Signal signal = (Signal)data;
                SignalContent content = ConfigBase.parse(SignalContent.class, signal.getString(Signal.SignalField.content));
                final Integer roomId = content.getInteger(SignalContent.ContentField.roomId);

                if(roomId == null || roomId == 0)
                {
                    refresh();
                    return;
                }

                if(tipDialog != null)
                    tipDialog.dismiss();

                tipDialog = new ConfirmDialog(getContext());
                tipDialog.setTitleResId(R.string.str_article_tip);
                tipDialog.setMainText(R.string.str_video_tip_content_living);
                tipDialog.setSubText(R.string.str_video_tip_btn_living);
                tipDialog.setOnResultCallback(new PopupDialog.OnResultCallback()
                {
                    @Override
                    public void onResult(Object... args)
                    {
                        // Reads the uid again from the profile, and passes it as both uid and
                        // from_id with no to_id.
                        Long userId = Profile.getInstance().getLong(Profile.ProfileProperty.uid);

                        Intent intent = new Intent("lib.ut.im.video_room");
                        intent.putExtra("uid", userId.toString());
                        intent.putExtra("room_id", roomId);
                        intent.putExtra("from_id", userId.toString());
                        startActivity(intent);
                    }
                });
                tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        // 关闭后重新加载列表
                        refresh();
                    }
                });
                // Once shown, event 34 is dispatched to tell other open tips to close.
                tipDialog.show();

                // 通知其它打开的提示框关闭
                Dispatcher.getInstance().dispatch(34, null);
            }
            catch(Exception ex)
            {
                refresh();
            }
        }
    }


    @Override
    public void reload0()
    {
        // No request is made unless the profile has a user type and a non-null uid; a successful
        // read also refreshes the userId field.
        Profile p = Profile.getInstance();
        if(p.hasUserType())
        {
            Long uid = p.getLong(Profile.ProfileProperty.uid);
            if(uid != null)
            {
                userId = uid;
                request(listRequest, ApiRequests.getMeetingList(getPage(), getPageSize(), uid, null, 0));
            }
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Later resumes refresh after a 1000 ms delay rather than at once, for example on
        // returning from the video room.
        if(!firstResume)
        {
            // 延时重新加载列表
            handler.postDelayed(refreshTask, 1000);
        }
        firstResume = false;
    }

    Runnable refreshTask = new Runnable()
    {
        @Override
        public void run()
        {
            // Skipped when a load is already running, so two loads don't overlap.
            if(!isLoading())
                reload();
        }
    };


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
        return R.layout.sr_list_layout_bg_white2;
    }

    @Override
    protected int getAdapter2()
    {
        return R.mipmap.ic_empty_no_information;
    }

    @Override
    protected int getPager()
    {
        return R.string.empty_tip_consultation;
    }

    @Override
    public void onDestroy()
    {
        // Unregisters before the base teardown so no signal reaches this fragment after it is
        // destroyed.
        SignalNotifier.getInstance().removeListener(this);
        super.onDestroy();
    }
}
