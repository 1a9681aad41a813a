/*
 * Renders TimeLineBean rows in two layouts chosen by each bean's getIs_type: 0 uses the picture
 * layout with top, picture and bottom views, and 1 uses the source layout with top, source and
 * bottom views. Each layout's child views are found once and cached in a holder stored as the row
 * view's tag, then rebound to the current bean on every getView. Top and bottom clicks go through
 * forwarding listeners that look up the listener fields at click time, and row clicks read
 * itemClickListener at click time as well. The source view instead gets onSourceClickListener as
 * it is at bind time. setItems replaces the adapter's own list and redraws.
 */
package lib.utsns.ui.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import app.R;
import lib.utsns.net.bean.TimeLineBean;
import lib.utsns.ui.tl.view.TL_ItemBottomView;
import lib.utsns.ui.tl.view.TL_ItemPicView;
import lib.utsns.ui.tl.view.TL_ItemSourceView;
import lib.utsns.ui.tl.view.TL_ItemTopView;
import lib.utsns.ui.tl.view.TL_ItemTopView.OnItemTopBtnClickListener;

/**
 * 功能描述: 时间线列表适配器
 */
public class TimeLineAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Public and read by topItemListener at click time; while it is null, top-view clicks are
     * dropped.
     */
    public OnItemTopBtnClickListener onTopClickListener;
    public TL_ItemBottomView.OnActionListener onBottomClickListener;
    public TL_ItemSourceView.OnActionListener onSourceClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos, TimeLineBean item);
    }

    /**
     * The adapter's own list; setItems copies references into it, so later changes to the caller's
     * list show only after another setItems.
     */
    private ArrayList<TimeLineBean> items = new ArrayList<>();

    public TimeLineAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<TimeLineBean> items) {
        // A null argument is ignored and keeps the current rows; an empty list clears them.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must be 0 or 1 to fit getViewTypeCount; the ListView then hands getView only recycled
        // views of the same type, so the holder cast in getView matches.
        return items.get(position).getIs_type();
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, matching cases 0 and 1 in getView.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Forwards each top-view click to onTopClickListener as it is at click time, so
     * setOnTopClickListener also works for rows already on screen.
     */
    OnItemTopBtnClickListener topItemListener = new OnItemTopBtnClickListener() {
        @Override
        public void onOtherBtnClick(View view, TimeLineBean timeLine) {
            if (onTopClickListener != null) {
                onTopClickListener.onOtherBtnClick(view,timeLine);
            }
        }

        @Override
        public void onOwnBtnClick(View view, TimeLineBean timeLine) {
            if (onTopClickListener != null) {
                onTopClickListener.onOwnBtnClick(view,timeLine);
            }
        }

        @Override
        public void onNameClick(View view, TimeLineBean timeLine) {
            if (onTopClickListener != null) {
                onTopClickListener.onNameClick(view,timeLine);
            }
        }

        @Override
        public void onAvatarClick(View view, TimeLineBean timeLine) {
            if (onTopClickListener != null) {
                onTopClickListener.onAvatarClick(view,timeLine);
            }
        }
    };

    /**
     * Same forwarding for the repost, like and comment actions of the bottom view.
     */
    TL_ItemBottomView.OnActionListener bottomItemListener = new TL_ItemBottomView.OnActionListener() {
        @Override
        public void onRepost(View view, TimeLineBean timeLine) {
            if (onBottomClickListener != null) {
                onBottomClickListener.onRepost(view,timeLine);
            }
        }

        @Override
        public void onLike(View view, TimeLineBean timeLine) {
            if (onBottomClickListener != null) {
                onBottomClickListener.onLike(view,timeLine);
            }
        }

        @Override
        public void onComment(View view, TimeLineBean timeLine) {
            if (onBottomClickListener != null) {
                onBottomClickListener.onComment(view,timeLine);
            }
        }
    };

    TL_ItemSourceView.OnActionListener sourceItemListener = new TL_ItemSourceView.OnActionListener() {
        @Override
        public void onAction(View view, TimeLineBean timeLine) {
            if (onSourceClickListener != null) {
                onSourceClickListener.onAction(view,timeLine);
            }
        }
    };

    private OnItemClickListener itemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
    public void setOnTopClickListener(OnItemTopBtnClickListener listener) {
        onTopClickListener = listener;
    }
    public void setOnBottomClickListener(TL_ItemBottomView.OnActionListener listener) {
        onBottomClickListener = listener;
    }
    public void setOnSourceClickListener(TL_ItemSourceView.OnActionListener listener) {
        onSourceClickListener = listener;
    }



    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The type is read from the bean, so the layout matches the row's data whichever position
        // a recycled view last showed.
        final TimeLineBean bean = items.get(position);
        int viewType = getItemViewType(position);

        View ret;
        switch (viewType){
            case 0:{
                // A null view means there is nothing to recycle, so the picture layout is inflated
                // and given a holder; otherwise the tag already holds a PicViewHolder from an
                // earlier type-0 bind.
                if (view == null) {
                    view = inflater.inflate(R.layout.tl_item_pic, null);
                    view.setTag(new PicViewHolder(view));
                }
                PicViewHolder holder = (PicViewHolder) view.getTag();


                holder.topView.bind(bean);
                // Listeners are set on every bind because a recycled row may have shown another
                // bean; the forwarder itself is shared by all rows.
                holder.topView.setOnItemTopBtnClickListener(topItemListener);

                holder.bottomView.bind(bean);
                holder.bottomView.setOnActionListener(bottomItemListener);

                holder.picView.bind(bean);

                // A new click listener per bind captures this position and bean; it passes null as
                // the view to onItemClick.
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(null,position, bean);
                        }
                    }
                });
                ret = view;
            }break;

            case 1:{
                if (view == null) {
                    view = inflater.inflate(R.layout.tl_item_source, null);
                    view.setTag(new SourceViewHolder(view));
                }
                SourceViewHolder holder = (SourceViewHolder) view.getTag();


                holder.topView.bind(bean);
                holder.topView.setOnItemTopBtnClickListener(topItemListener);

                holder.bottomView.bind(bean);
                holder.bottomView.setOnActionListener(bottomItemListener);

                holder.sourceView.bind(bean);
                // The source view gets onSourceClickListener as set at bind time, so rows bound
                // before setOnSourceClickListener keep the old value until they are rebound.
                holder.sourceView.setOnActionListener(onSourceClickListener);
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(null,position,bean);
                        }
                    }
                });
                ret = view;
            }break;

            // Any other type returns the incoming view as given, without binding.
            default:
                ret = view;
                break;
        }

        return ret;
    }

    /**
     * Caches the child views of the source layout; it is built once per inflated row and kept in
     * that row's tag.
     */
    public static class SourceViewHolder{
        public TL_ItemTopView topView;
        public TL_ItemBottomView bottomView;
        View view;
        public TL_ItemSourceView sourceView;

        public SourceViewHolder(View view) {
            this.view = view;
            topView = (TL_ItemTopView) view.findViewById(R.id.tl_item_top);
            bottomView = (TL_ItemBottomView) view.findViewById(R.id.tl_item_bottom);
            sourceView = (TL_ItemSourceView) view.findViewById(R.id.tl_item_source);
        }
    }

    /**
     * Same caching for the picture layout, with the picture view in place of the source view.
     */
    public static class PicViewHolder{
        public TL_ItemTopView topView;
        public TL_ItemBottomView bottomView;
        public TL_ItemPicView picView;
        View view;

        public PicViewHolder(View view) {
            this.view = view;
            topView = (TL_ItemTopView) view.findViewById(R.id.tl_item_top);
            picView = (TL_ItemPicView) view.findViewById(R.id.tl_item_pic);
            bottomView = (TL_ItemBottomView) view.findViewById(R.id.tl_item_bottom);
        }
    }
}
