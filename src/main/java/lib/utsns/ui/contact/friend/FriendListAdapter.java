/*
 * Binds a list of FriendBean items to rows inflated from R.layout.item_for_info, filling an
 * avatar, a name, a type line, an address line and an optional slogan for each row. setFriends
 * replaces the adapter's own list and redraws every row. onBindViewHolder stores each row's
 * position as the view's tag, and the adapter, registered as the click handler of every row, reads
 * that tag back in onClick to hand the matching bean to the OnItemClickListener. The text of the
 * type line depends on the user type and on lookups in GlConfig.
 */
package lib.utsns.ui.contact.friend;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.sns.R;
import app.util.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.utsns.net.bean.FriendBean;
import lib.ys.util.StringUtils;

/**
 * 好友列表 Adapter
 */
public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Backing list owned by the adapter; setFriends copies the caller's elements into it rather
     * than keeping the caller's list.
     */
    private ArrayList<FriendBean> friends = new ArrayList<FriendBean>();
    //利用接口回调，点击
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, FriendBean data);
    }

    /**
     * Stays null until setOnItemClickListener is called; onClick ignores taps while it is null.
     */
    private OnItemClickListener listener = null;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_info, parent, false);
        // One adapter instance handles clicks for every row, so onClick must get the row's
        // position from its tag.
        itemView.setOnClickListener(this);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is set again on every bind because recycled views move between positions;
        // onClick casts this tag back to int.
        holder.itemView.setTag(position);
        FriendBean friend = friends.get(position);
        FrescoUtils.loadImage(friend.getLogo(), holder.avatar);
        holder.nameView.setText(friend.getName());



        // Stays empty for any user type not handled below, which leaves the type line blank.
        String  type_text="";

        switch (friend.getUser_type()){
            case 100:
            case 200:
                // Types 100 and 200 show the company-type name from GlConfig, using an empty name
                // when there is none, formatted through R.string.T2.
                type_text=GlConfig.getInstance().getCompanyTypeName(friend.getCompany_type());
                type_text= type_text != null ? type_text : "";
                type_text=holder.typeView.getResources().getString(R.string.T2,type_text);
                break;


            case 600://园区
                type_text = "";
                final String park_type = friend.getPark_type();
                List<Cu> carrierList = GlConfig.getInstance().getConfigList(GlConfig.ConfigKey.park_type);
                // Scans every park_type config entry and keeps the type of the last entry whose id
                // equals the friend's park_type; with no match the text stays empty before it is
                // formatted with R.string.T1.
                for (Cu item : carrierList) {
                    if (item.getString(Cu.ConfigField.id).equals(park_type)) {
                        type_text = item.getString(Cu.ConfigField.type);
                    }
                }
                type_text =type_text != null ? type_text  : "";
                type_text=holder.typeView.getResources().getString(R.string.T1,type_text);
                break;



            case 500:

                // Type 500 shows the default company string, wrapped in the same R.string.T2
                // format that types 100 and 200 use.
                type_text =holder.typeView.getResources().getString(R.string.default_company) ;
                type_text=holder.typeView.getResources().getString(R.string.T2,type_text);
                break;

        }

        holder.typeView.setText(type_text);

        type_text = holder.typeView.getResources().getString(R.string.T3,friend.getAddress());
        holder.addressView.setText(type_text);
        // Both slogan views are set in each branch, so a recycled row never keeps the slogan of
        // its previous item.
        if(StringUtils.isEmpty(friend.getCompany_slogan())){
            holder.sloganText.setVisibility(View.GONE);
            holder.sloganLabel.setVisibility(View.GONE);
        }
        else{
            holder.sloganText.setVisibility(View.VISIBLE);
            holder.sloganLabel.setVisibility(View.VISIBLE);
            holder.sloganText.setText(friend.getCompany_slogan());
        }

    }
    public static class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatar;
        TextView nameView;
        TextView typeView;
        TextView addressView;
        TextView sloganLabel;
        TextView sloganText;



        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.img);
            nameView = (TextView) itemView.findViewById(R.id.title);
            typeView = (TextView) itemView.findViewById(R.id.desc);

            addressView = (TextView) itemView.findViewById(R.id.tv_addr);
            sloganLabel = (TextView) itemView.findViewById(R.id.slogan_label);
            sloganText = (TextView) itemView.findViewById(R.id.slogan_text);




        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The position comes from the tag set at bind time, and the bean is read from the
            // current list at that index.
            int position = (int) v.getTag();
            listener.onItemClick(v, position, friends.get(position));
        }
    }

    /**
     * A null list is ignored and leaves the current rows unchanged; otherwise the content is
     * replaced whole and all rows are redrawn.
     */
    public void setFriends(ArrayList<FriendBean> friends) {
        if (friends != null) {
            this.friends.clear();
            this.friends.addAll(friends);
            notifyDataSetChanged();
        }
    }

}
