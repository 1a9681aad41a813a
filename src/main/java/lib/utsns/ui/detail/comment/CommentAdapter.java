/*
 * Binds a list of comments into RecyclerView rows, each showing the author's avatar, nickname,
 * relative time, text and a nested list of replies. setData copies the caller's list into the
 * adapter's own list and triggers a full rebind. onBindViewHolder then fills each row and attaches
 * click handlers to the avatar, nickname and each reply, which forward to OnCommentActionListener.
 * Whole-row taps go through one shared handler, the adapter itself, which looks the item up by the
 * position stored in the row's tag at bind time and reports it to OnCommentItemClickListener.
 */
package lib.utsns.ui.detail.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.sns.R;
import app.util.FrescoUtils;
import app.util.RelativeTimeUtils;
import app.util.SpanUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import lib.utsns.net.bean.CmtBean;
import lib.utsns.net.bean.MsgCmtSubBean;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> implements View.OnClickListener {
    /**
     * The adapter keeps its own list; setData replaces its contents instead of keeping the
     * caller's list, so later edits to the caller's list are not seen until setData is called
     * again.
     */
    private ArrayList<CmtBean> comments = new ArrayList<>();
    private OnCommentItemClickListener itemClickListener = null;
    /**
     * Read when a click happens, not at bind time, so replacing it also changes where
     * already-bound rows report their clicks.
     */
    public OnCommentActionListener listener;

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int position) {
        // Rewritten on every bind so a recycled row tag always holds its current position, which
        // onClick reads back.
        holder.itemView.setTag(position);
        final CmtBean comment = this.comments.get(position);
        if (!(comment == null || comment.getUser() == null)) {
            FrescoUtils.loadImage(comment.getUser().getHeader_s_url(), holder.avatar);
        }
        // Cleared first so a recycled row does not keep the previous nickname when this comment
        // has no user.
        holder.nickname.setText("");
        if (comment != null && comment.getUser() != null) {
            holder.nickname.setText(comment.getUser().getNickname());
        }
        holder.time.setText(RelativeTimeUtils.formatRelativeTime(comment.getC_time()));
        holder.content.setText(comment.getContent());
        // The handlers capture the bound comment itself, so a click reports the object that was
        // bound rather than looking it up again by position.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommentAdapter.this.listener != null) {
                    CommentAdapter.this.listener.onAvatarClick(v, comment);
                }
            }
        });
        holder.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommentAdapter.this.listener != null) {
                    CommentAdapter.this.listener.onNicknameClick(v, comment);
                }
            }
        });
        // The container is hidden and emptied before any rebuild because recycled rows keep the
        // child views they were given earlier.
        holder.subComments.setVisibility(View.GONE);
        holder.subComments.removeAllViews();
        if (comment.getSub_comment() != null) {
            holder.subComments.setVisibility(View.VISIBLE);
            // One child view is added per reply, in list order; an empty reply list leaves the
            // container visible but with no children.
            for (int i = 0; i < comment.getSub_comment().size(); i++) {
                final MsgCmtSubBean subComment = comment.getSub_comment().get(i);
                // Each reply handler captures both the parent comment and its own reply, so the
                // listener gets both.
                holder.subComments.addView(createSubCommentView(holder.subComments.getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommentAdapter.this.listener != null) {
                            CommentAdapter.this.listener.onSubCommentClick(v, comment, subComment);
                        }
                    }
                }, subComment));
            }
        }
    }

    // Builds the "user @ to_user: content" line with both nicknames colored
    private View createSubCommentView(Context context, View.OnClickListener listener, MsgCmtSubBean subComment) {
        // Inflated without a parent, so the row gets default LinearLayout parameters when it is
        // added to the reply container.
        View commentView = LayoutInflater.from(context).inflate(R.layout.item_sub_comment, null);
        commentView.setOnClickListener(listener);
        int color = context.getResources().getColor(R.color.nickname_highlight);
        // These two nicknames are the parts of the line to color; for example, user Ann replying
        // to Bo with "hi" builds "Ann @ Bo: hi", with Ann and Bo highlighted.
        String[] uid = new String[]{subComment.getUser().getNickname(), subComment.getTo_user().getNickname()};
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(subComment.getUser().getNickname());
        stringBuffer.append(" @ ");
        stringBuffer.append(subComment.getTo_user().getNickname());
        stringBuffer.append(": ");
        stringBuffer.append(subComment.getContent());
        ((TextView) commentView).setText(SpanUtils.colorText(context, color, stringBuffer.toString(), uid));
        return commentView;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row click handler is set once here, when the holder is created, and is shared by all
        // rows; binding only changes the tag it reads.
        View view = View.inflate(parent.getContext(), R.layout.item_comment, null);
        view.setOnClickListener(this);
        return new CommentViewHolder(view);
    }

    /**
     * A null list is ignored and the current rows stay; an empty list clears all rows.
     */
    public void setData(ArrayList<CmtBean> data) {
        if (data != null) {
            this.comments.clear();
            this.comments.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnCommentItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnCommentActionListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.comments.size();
    }

    @Override
    public void onClick(View v) {
        if (this.itemClickListener != null) {
            // The view here is the row registered in onCreateViewHolder, so its tag is the
            // position stored by the last bind.
            int position = ((Integer) v.getTag()).intValue();
            this.itemClickListener.onItemClick(v, position, this.comments.get(position));
        }
    }

    public interface OnCommentActionListener {
        void onAvatarClick(View view, CmtBean cmtBean);

        void onNicknameClick(View view, CmtBean cmtBean);

        void onSubCommentClick(View view, CmtBean cmtBean, MsgCmtSubBean sub);
    }

    public interface OnCommentItemClickListener {
        void onItemClick(View view, int i, CmtBean cmtBean);
    }

    /**
     * Looks up the row's subviews once so that binding does not repeat the findViewById calls.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView content;
        TextView nickname;
        LinearLayout subComments;
        TextView time;

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.avatar = (SimpleDraweeView) itemView.findViewById(R.id.item_avatar);
            this.nickname = (TextView) itemView.findViewById(R.id.item_nickname);
            this.time = (TextView) itemView.findViewById(R.id.item_time);
            this.content = (TextView) itemView.findViewById(R.id.item_content);
            this.subComments = (LinearLayout) itemView.findViewById(R.id.item_sub_comments);
        }
    }
}
