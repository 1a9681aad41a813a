/*
 * Binds repost entries into RecyclerView rows with an avatar, nickname, relative time and text. It
 * follows the comment list's pattern but has no nested replies. setData copies the entries into
 * the adapter's own list and rebinds every row. onBindViewHolder tags each row with its position
 * and sends avatar and nickname taps to OnRepostActionListener. The adapter itself handles
 * whole-row taps by reading that tag and reporting to OnRepostItemClickListener.
 */
package lib.utsns.ui.detail.repost;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.sns.R;
import app.util.FrescoUtils;
import app.util.RelativeTimeUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import lib.utsns.net.bean.RpstBean;

public class RepostAdapter extends RecyclerView.Adapter<RepostAdapter.RepostViewHolder> implements View.OnClickListener {
    /**
     * Owned by the adapter; replaced in place by setData, never shared with the caller.
     */
    private ArrayList<RpstBean> reposts = new ArrayList<>();
    private OnRepostItemClickListener itemClickListener = null;
    public OnRepostActionListener listener;

    @Override
    public void onBindViewHolder(final RepostViewHolder holder, int position) {
        // Refreshed on each bind so a recycled row tag holds the position that onClick later
        // reads.
        holder.itemView.setTag(position);
        final RpstBean repost = this.reposts.get(position);
        if (!(repost == null || repost.getUser() == null)) {
            FrescoUtils.loadImage(repost.getUser().getHeader_s_url(), holder.avatar);
        }
        // The handler captures the bound repost and reads the listener only when clicked.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RepostAdapter.this.listener != null) {
                    RepostAdapter.this.listener.onAvatarClick(v, repost);
                }
            }
        });
        // Reset before filling so a recycled row does not show a stale nickname when the repost
        // has no user.
        holder.nickname.setText("");
        if (repost != null && repost.getUser() != null) {
            holder.nickname.setText(repost.getUser().getNickname());
        }
        holder.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RepostAdapter.this.listener != null) {
                    RepostAdapter.this.listener.onNicknameClick(v, repost);
                }
            }
        });
        holder.time.setText(RelativeTimeUtils.formatRelativeTime(repost.getC_time()));
        holder.content.setText(repost.getContent());
    }

    @Override
    public RepostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter registers itself as the click handler of every row, once per created holder.
        View view = View.inflate(parent.getContext(), R.layout.item_repost, null);
        view.setOnClickListener(this);
        return new RepostViewHolder(view);
    }

    /**
     * A null list leaves the current rows in place; an empty one clears them.
     */
    public void setData(ArrayList<RpstBean> data) {
        if (data != null) {
            this.reposts.clear();
            this.reposts.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnRepostItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnRepostActionListener(OnRepostActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.reposts.size();
    }

    @Override
    public void onClick(View v) {
        if (this.itemClickListener != null) {
            // The tag set in onBindViewHolder maps the tapped row back to its entry in the list.
            int position = ((Integer) v.getTag()).intValue();
            this.itemClickListener.onItemClick(v, position, this.reposts.get(position));
        }
    }

    public interface OnRepostActionListener {
        void onAvatarClick(View view, RpstBean rpstBean);

        void onNicknameClick(View view, RpstBean rpstBean);
    }

    public interface OnRepostItemClickListener {
        void onItemClick(View view, int i, RpstBean rpstBean);
    }

    public static class RepostViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView content;
        TextView nickname;
        TextView time;

        public RepostViewHolder(View itemView) {
            super(itemView);
            this.avatar = (SimpleDraweeView) itemView.findViewById(R.id.item_avatar);
            this.nickname = (TextView) itemView.findViewById(R.id.item_nickname);
            this.time = (TextView) itemView.findViewById(R.id.item_time);
            this.content = (TextView) itemView.findViewById(R.id.item_content);
        }
    }
}
