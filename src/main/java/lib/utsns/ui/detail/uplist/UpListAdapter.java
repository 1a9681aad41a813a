/*
 * Binds a list of UpBean entries to rows showing each user's avatar and nickname, and routes taps
 * to two optional callbacks. A tap on a whole row goes through the adapter itself, which serves as
 * one shared listener and finds the item by the position stored as the row's tag during binding.
 * The avatar and name get new listeners on each bind that capture the bound bean directly.
 * setItems copies the incoming list into the adapter's own list and redraws every row.
 */
package lib.utsns.ui.detail.uplist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import app.core.R;
import app.util.FrescoUtils;
import lib.utsns.net.bean.UpBean;

public class UpListAdapter extends RecyclerView.Adapter<UpListAdapter.UserViewHolder> implements View.OnClickListener {


    /**
     * This list belongs to the adapter, and setItems copies into it instead of keeping the
     * caller's reference, so later changes to the caller's list show only after another setItems
     * call.
     */
    private ArrayList<UpBean> items = new ArrayList<UpBean>();

    private OnItemClickListener itemClickListener = null;

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView nameView;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.header);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, final int position) {
        // The position is stored as the row's tag so the shared onClick can look up the item; it
        // is rewritten on every bind because recycled rows move between positions.
        holder.itemView.setTag(position);
        final UpBean bean = items.get(position);
        FrescoUtils.loadImage(bean.getUser().getHeader_s_url(), holder.avatar);
        holder.nameView.setText(bean.getUser().getNickname());
        // New listeners are made on each bind so they capture this bean, not the bean the recycled
        // holder showed before.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userClickListener != null){
                    userClickListener.onHeaderClick(v, bean);
                }
            }
        });
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userClickListener != null){
                    userClickListener.onNameClick(v, bean);
                }
            }
        });
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(),
                R.layout.comment_user_item_layout, null);
        // One listener, this adapter, serves every row and is set once at creation; the tag
        // written during binding tells the rows apart.
        v.setOnClickListener(this);
        return new UserViewHolder(v);
    }

    public void setItems(ArrayList<UpBean> items) {
        // A null list is ignored and the current rows stay on screen, while an empty list clears
        // them.
        if(items != null){
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if(itemClickListener != null){
            // The tag holds the position from the last bind; for example, the fourth row carries 3
            // and yields items.get(3).
            int pos = (int) v.getTag();
            itemClickListener.onItemClick(v, pos, items.get(pos));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, UpBean model);
    }

    public void setOnUserClickListener(OnUserClickListener listener){
        this.userClickListener = listener;
    }

    public interface OnUserClickListener {
        void onHeaderClick(View view, UpBean model);
        void onNameClick(View view, UpBean model);
    }

    /**
     * This field is read at click time rather than bind time, so a listener set after rows are
     * bound still receives header and name taps.
     */
    public OnUserClickListener userClickListener;
}
