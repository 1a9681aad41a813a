/*
 * Feeds a RecyclerView with timeline entries, using one of two row layouts picked by each entry's
 * type value. The adapter keeps its own list, which setItems fills by copying, and each bind
 * pushes the entry into the row's top, bottom and picture or source subviews. Clicks on those
 * subviews go to three fixed forwarder objects, which pass them on to whichever outside listener
 * is set at click time. A click on a whole row is handled by the adapter itself and reported with
 * the row's position and entry.
 */
package lib.utsns.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.main.R;
import app.util.LogUtils;
import lib.utsns.net.bean.TimeLineBean;
import lib.utsns.ui.tl.view.TL_ItemBottomView;
import lib.utsns.ui.tl.view.TL_ItemPicView;
import lib.utsns.ui.tl.view.TL_ItemSourceView;
import lib.utsns.ui.tl.view.TL_ItemTopView;

public class TimeLineAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements  View.OnClickListener {

    /**
     * Owned by the adapter and never replaced; setItems only clears and refills it, so later
     * changes to the caller's list do not reach the rows until setItems is called again.
     */
    private ArrayList<TimeLineBean> items;
    /**
     * Null until setItemClickListener is called; while it is null, row clicks are ignored.
     */
    private OnItemClickListener itemClickListener ;
    public  TL_ItemTopView.OnItemTopBtnClickListener topListener ;
    public  TL_ItemBottomView.OnActionListener bottomListener ;
    public  TL_ItemSourceView.OnActionListener sourceListener ;

    public TimeLineAdapter()  {
        super();
        this.items = new ArrayList<>();
        this.itemClickListener = null;
    }

    public static  interface  OnItemClickListener{
        void onItemClick( View v, int position, TimeLineBean data);
    }

    /**
     * Every row's top view gets this object instead of the outside listener, so topListener is
     * read at click time. Setting or replacing it after rows are bound still takes effect, and a
     * null listener makes each click a no-op.
     */
    TL_ItemTopView.OnItemTopBtnClickListener topForwarder = new TL_ItemTopView.OnItemTopBtnClickListener() {
        @Override
        public void onOtherBtnClick(View v, TimeLineBean data) {
            if(topListener != null){
                topListener.onOtherBtnClick(v ,data);
            }
        }

        @Override
        public void onOwnBtnClick(View v, TimeLineBean data) {
            if(topListener != null){
                topListener.onOwnBtnClick(v, data);
            }
        }

        @Override
        public void onNameClick(View v, TimeLineBean data) {
            if(topListener != null){
                topListener.onNameClick(v, data);
            }
        }

        @Override
        public void onAvatarClick(View v, TimeLineBean data) {
            if(topListener != null){
                topListener.onAvatarClick(v, data);
            }
        }
    };

    private  static final String TAG = "TimelineListAdapter";

    /**
     * Works like topForwarder for the bottom view's actions and reads bottomListener at click
     * time; a repost click is also logged before it is passed on.
     */
    TL_ItemBottomView.OnActionListener bottomForwarder = new TL_ItemBottomView.OnActionListener() {
        @Override
        public void onRepost(View v, TimeLineBean data) {
            LogUtils.debug(TAG, "---onRepostClick---");
            if(bottomListener != null){
                bottomListener.onRepost(v, data);
            }
        }

        @Override
        public void onLike(View v, TimeLineBean data) {
            if(bottomListener != null){
                bottomListener.onLike(v, data);
            }
        }

        @Override
        public void onComment(View v, TimeLineBean data) {
            if(bottomListener != null){
                bottomListener.onComment(v, data);
            }
        }
    };

    /**
     * Follows the same pattern for the source view and reads sourceListener at click time; only
     * SourceHolder rows use it.
     */
    TL_ItemSourceView.OnActionListener sourceForwarder = new TL_ItemSourceView.OnActionListener() {
        @Override
        public void onAction(View v, TimeLineBean data) {
            if(sourceListener != null){
                sourceListener.onAction(v, data);
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stores the current adapter position on the row for onClick to read back; rebinding a
        // recycled row to another entry overwrites it.
        holder.itemView.setTag(position);
        TimeLineBean data = items.get(position);

        // onCreateViewHolder chose the holder class from the entry's type, so each branch binds
        // the subviews that this layout has.
        if(holder instanceof PicHolder){
            final PicHolder h = (PicHolder)holder;
            h.topView.bind(data);
            h.topView.setOnItemTopBtnClickListener(topForwarder);
            h.bottomView.bind(data);
            h.bottomView.setOnActionListener(bottomForwarder);
            h.picView.bind(data);

        }else if(holder instanceof SourceHolder){
            final SourceHolder h = (SourceHolder)holder;
            h.topView.bind(data);
            h.topView.setOnItemTopBtnClickListener(topForwarder);
            h.bottomView.bind(data);
            h. bottomView.setOnActionListener(bottomForwarder);
            h.sourceView.bind(data);
            h. sourceView.setOnActionListener(sourceForwarder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // viewType is the entry's getIs_type() value from getItemViewType: 0 gives the picture
        // layout with PicHolder, 1 the source layout with SourceHolder.
        if(viewType == 0){
            View v = View.inflate(parent.getContext(), R.layout.item_adr_tl_pic, null);
            // The adapter listens on each row root itself, and onClick turns the click into an
            // item callback using the position tag.
            v.setOnClickListener(this);
            holder = new PicHolder(v);
        }
        else if(viewType == 1){
            View v = View.inflate(parent.getContext(), R.layout.item_adr_tl_source, null);
            v.setOnClickListener(this);
            holder = new SourceHolder(v);
        }

        return holder;
    }

    public void  setItems(ArrayList<TimeLineBean> items)
    {
        // A null list is ignored and the current rows stay; an empty list clears every row. Only
        // references are copied, so the beans are shared with the caller, and changes to them show
        // after the next notify.
        if (items != null)
        {
            this.items.clear();
            this.items.addAll(items) ;
            this.notifyDataSetChanged();
        }

    }
    public void  setBottomListener( TL_ItemBottomView.OnActionListener  l)
    {
        this .bottomListener = l ;

    }
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void  setSourceListener ( TL_ItemSourceView.OnActionListener l)
    {
        this.sourceListener  = l ;
    }

    public void setTopListener(TL_ItemTopView.OnItemTopBtnClickListener l)
    {
        this.topListener = l ;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int pos) {
        TimeLineBean dt = items.get(pos);
        return dt.getIs_type();
    }

    @Override
    public void onClick(View v) {
        if(itemClickListener != null){
            // The tag is the position from the last bind; for example, a row bound at position 2
            // reports items.get(2).
            int pos = (Integer)v.getTag();
            itemClickListener.onItemClick(v, pos, items.get(pos));
        }
    }

    /**
     * Holds the three subviews of the picture layout, found by id once per created row so that
     * binding needs no further lookups.
     */
    public static class PicHolder extends RecyclerView.ViewHolder {

        public TL_ItemTopView topView;
        public TL_ItemBottomView bottomView;
        public TL_ItemPicView picView;
        public PicHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.top);
            picView = itemView.findViewById(R.id.pic);
            bottomView = itemView.findViewById(R.id.bottom);
        }
    }

    /**
     * Like PicHolder, but for the source layout, with the view under id tlSource in place of the
     * picture view.
     */
    public static class SourceHolder extends RecyclerView.ViewHolder {
        public TL_ItemTopView topView;
        public TL_ItemSourceView sourceView;
        public TL_ItemBottomView bottomView;
        public SourceHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.top);
            bottomView = itemView.findViewById(R.id.bottom);
            sourceView = itemView.findViewById(R.id.tlSource);
        }
    }
}
