/*
 * Detail-screen variant of the timeline bottom bar. It reuses the parent's inflated views and
 * click handling, but always shows fixed labels instead of counts and binds only the liked state.
 */
package lib.utsns.ui.tl.view;

import android.content.Context;
import android.util.AttributeSet;

import app.build.R;

import lib.utsns.net.bean.TimeLineBean;

/**
 * 时间轴面板底部
 */
public class TL_DtlBottomView extends TL_ItemBottomView {

    private final static String TAG = TL_DtlBottomView.class.getSimpleName();

    public TL_DtlBottomView(Context context) {
        super(context);
    }

    @Override
    public void bind(TimeLineBean timeLineBean) {
        if (timeLineBean == null) {
            return;
        }
        // Stored in the parent's protected field so the inherited click handlers pass this bean
        // and onLikeClick can check its liked flag.
        this.timeLine = timeLineBean;
        //转发
        repostText.setText(R.string.tl_repost);
        // 评论
        commentText.setText(R.string.tl_comment);
        // 点赞
        likeText.setText(R.string.tl_like);
        // 是否点赞
        if (this.timeLine.getIs_likes() == 1) {
            // Set in both branches so a view rebound to an entry that is not liked loses the
            // earlier selected state.
            likeLayout.setSelected(true);
        } else {
            likeLayout.setSelected(false);
        }
    }

    public TL_DtlBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TL_DtlBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
