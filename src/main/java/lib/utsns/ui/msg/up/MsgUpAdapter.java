/*
 * Feeds a RecyclerView of like notifications, where each row shows who liked and the liked post's
 * avatar, name, relative time and content. The adapter keeps its own copy of the list, which
 * setData() replaces. It is the single click listener for all rows and recovers the item from the
 * position stored in the row's tag at bind time.
 */
package lib.utsns.ui.msg.up;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.core.R;
import app.util.FrescoUtils;
import app.util.RelativeTimeUtils;

import java.util.ArrayList;

import lib.utsns.net.bean.MsgUpBean;

public class MsgUpAdapter extends RecyclerView.Adapter<MsgUpAdapter.MsgUpViewHolder> implements View.OnClickListener
{

    /**
     * Filled only by setData(); getItemCount() and onClick() both index into it.
     */
    private ArrayList<MsgUpBean> items = new ArrayList<>();

    private MsgUpClickListener clickListener = null; //点击事件监听器

    /**
     * The tag is rewritten on every bind because rows are recycled; onClick() reads it to find the
     * item now shown in that row.
     */
    @Override
    public void onBindViewHolder(MsgUpViewHolder holder, int position) {
        //链接position到按钮
        holder.itemView.setTag(position);
        //获得实体
        MsgUpBean entity = items.get(position);
        //绑定数据到控件
        holder.tvLikeName.setText(entity.getLike_cname());
        FrescoUtils.loadImage(entity.getPost_header_s_url(), holder.ivHeader);
        holder.tvPostName.setText(entity.getPost_cname());
        holder.tvPostTime.setText(RelativeTimeUtils.formatRelativeTime(entity.getPost_c_time()));
        holder.tvPostContent.setText(entity.getPost_content());

    }

    @Override
    public MsgUpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ut_zy_listitem_f_msg_up, parent, false);

        // Attached once when the view is created, so recycled rows keep the same listener.
        view.setOnClickListener(this); //点击事件

        return new MsgUpViewHolder(view);
    }

    /**
     * 新数据到达时 判断有数据则替换，更新显示
     */
    public void setData(ArrayList<MsgUpBean> items) {
        // Null keeps the current rows and an empty list clears them. Passing this.items itself
        // would empty it, since clear() runs before addAll().
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * #设置列表 点击事件接口
     */
    public void setOnItemClickListener(MsgUpClickListener listener) {

        this.clickListener = listener;
    }


    @Override
    public int getItemCount() {

        return items.size();
    }


    @Override
    public void onClick(View v) {

        if (clickListener != null) {
            // The Integer tag is the position from the last bind; with no listener set, the click
            // does nothing.
            int pos = (Integer) v.getTag();
            clickListener.onItemClick(v, pos, items.get(pos));
        }
    }



    /**
     * viewholder
     */
    public static class MsgUpViewHolder extends RecyclerView.ViewHolder {

        TextView tvLikeName;
        SimpleDraweeView ivHeader;
        TextView tvPostName;
        TextView tvPostTime;
        TextView tvPostContent;


        public MsgUpViewHolder(View itemView) {

            super(itemView);

            tvLikeName = (TextView) itemView.findViewById(R.id.tv_like_name);
            ivHeader =  itemView.findViewById(R.id.iv_up_header);
            tvPostName =  itemView.findViewById(R.id.tv_up_post_name);
            tvPostTime =  itemView.findViewById(R.id.tv_up_post_time);
            tvPostContent =  itemView.findViewById(R.id.tv_up_post_content);



        }
    }



    /**
     * 微博列表点击接口
     */
    public interface MsgUpClickListener {

        void onItemClick(View itemView, int pos, MsgUpBean model);

    }
}
