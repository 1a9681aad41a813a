/*
 * Compound header row for a timeline item: avatar, nickname, relative creation time and an action
 * button. The constructors inflate p_item_top into this layout and connect clicks on the avatar,
 * name and action button to the public handlers. Those handlers forward the clicked view and the
 * bound TimeLineBean to the listener. bind stores the bean and picks the avatar placeholder from
 * the author's user type. Both bind and onActionClick compare the logged-in Profile's uid with the
 * author's uid. A match labels the button p_item_own and routes taps to onOwnBtnClick; anything
 * else labels it p_item_follow and routes taps to onOtherBtnClick.
 */
package lib.utsns.ui.tl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.R;
import app.util.RelativeTimeUtils;

import lib.ut.AppResources;
import lib.ut.model.Profile;
import lib.utsns.net.bean.TimeLineBean;
import lib.utsns.net.bean.UserBean;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.size.MediumSize;

public class TL_ItemTopView extends RelativeLayout {
    private static final String TAG = TL_ItemTopView.class.getSimpleName();

    // top view
    NetworkImageView avatar;
    TextView actionText;
    TextView nameText;
    TextView timeText;

    protected void initViews() {
        // Inflating with this view as the root attaches the layout as its children, so rootView is
        // this view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_item_top, this);
        avatar = (NetworkImageView) rootView.findViewById(R.id.p_top_avatar);
        actionText = (TextView) rootView.findViewById(R.id.p_action);
        nameText = (TextView) rootView.findViewById(R.id.p_name);
        timeText = (TextView) rootView.findViewById(R.id.p_time);

        actionText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick();
            }
        });
        avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAvatarClick();
            }
        });
        nameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onNameClick();
            }
        });
    }

    public void onAvatarClick() {
        if (listener != null)
            listener.onAvatarClick(avatar, timeLine);
    }

    public void onNameClick() {
        if (listener != null)
            listener.onNameClick(nameText, timeLine);
    }

    /**
     * The author null check comes before getUid, so a bean without a user, or a profile without a
     * user type, takes the other-user branch instead of failing.
     */
    public void onActionClick() {
        if (Profile.getInstance().hasUserType()
                && timeLine.getUser() != null
                && Profile.getInstance().getUid().equals(timeLine.getUser().getUid())) {
            if (listener != null)
                listener.onOwnBtnClick(actionText, timeLine);
        } else {
            if (listener != null)
                listener.onOtherBtnClick(actionText, timeLine);
        }
    }


    public static interface OnItemTopBtnClickListener {
        void onAvatarClick(final View v, final TimeLineBean bean);
        void onNameClick(final View v, final TimeLineBean bean);
        void onOwnBtnClick(final View v, final TimeLineBean bean);
        void onOtherBtnClick(final View v, final TimeLineBean bean);
    }


    private TimeLineBean timeLine;
    private View rootView = null;
    private Context context = null;
    /**
     * Public, and also set through setOnItemTopBtnClickListener. While it is null, every tap is
     * ignored.
     */
    public OnItemTopBtnClickListener listener;


    public TL_ItemTopView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    public TL_ItemTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    public TL_ItemTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    public void bind(final TimeLineBean bean) {
        if (bean == null)
            return ;

        this.timeLine = bean;

        // The generic avatar is the default placeholder; only user types 500 and 600 get their
        // own.
        int defaultImgId = AppResources.drawable.avatar_default;
        // timeLine cannot be null here because of the early return, so only the author check
        // decides the branch.
        if (timeLine != null && timeLine.getUser() != null) {

            final UserBean account = timeLine.getUser();
            // user_type is text parsed with Integer.valueOf, so "500" selects the 500 placeholder,
            // and a non-numeric value throws NumberFormatException.
            final int type = Integer.valueOf(account.getUser_type()) ;
           if (type == 500)
                defaultImgId = AppResources.drawable.avatar_type_500;
            else if (type == 600)
                defaultImgId = AppResources.drawable.avatar_type_600;

            avatar.setImageUrl(account.getHeader_url())
                    .setImageSize(new MediumSize(0))
                    .setPlaceholder(defaultImgId)
                    .show();
        } else {
            // With no author the type is never read, so the placeholder stays the generic default.
            avatar.setImageUrl("")
                    .setImageSize(new MediumSize(0))
                    .setPlaceholder(defaultImgId)
                    .show();
        }

        // Cleared first so that a reused view shows no stale name when the new bean has no author.
        nameText.setText("");
        if (timeLine != null
                && timeLine.getUser() != null)
            nameText.setText(timeLine.getUser().getNickname());


        timeText.setText(RelativeTimeUtils.formatRelativeTime(this.timeLine.getC_time()));

        // Uses the same ownership test as onActionClick, so the button label and the route a tap
        // takes always agree.
        if (Profile.getInstance().hasUserType()
                && timeLine.getUser() != null
                && Profile.getInstance().getUid().equals(timeLine.getUser().getUid())) {
            // 与本人的时间线
            actionText.setText(R.string.p_item_own);

        } else {
            // 他人的时间线
            actionText.setText(R.string.p_item_follow);
        }
    }

    public void setOnItemTopBtnClickListener(OnItemTopBtnClickListener l) {
        this.listener = l;
    }
}
