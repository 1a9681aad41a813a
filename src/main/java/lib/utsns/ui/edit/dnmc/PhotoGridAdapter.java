/*
 * Feeds the picture grid from the activity's path list and adds a trailing add cell while fewer
 * than nine pictures are attached. getCount and getItem agree on this layout: the add cell is the
 * position where getItem returns null. updatePhotoViewUI uses that null to choose between the add
 * icon and a picture with its delete button. Clicks are passed on to the PhotoEventListener that
 * the activity sets.
 */
package lib.utsns.ui.edit.dnmc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.core.R;
import app.util.FrescoUtils;
import app.util.LogUtils;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {

    private static final String TAG = PhotoGridAdapter.class.getSimpleName();

    private static final int MAX_PIC_COUNT = 9;

    /**
     * The same list object that the activity changes; it is never copied here.
     */
    ArrayList<String> pics = null;

    private LayoutInflater inflater;
    private EdtDynmcActivity activity;

    public PhotoGridAdapter(EdtDynmcActivity activity, ArrayList<String> items) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pics = items;
    }

    /**
     * May be null; both click paths check it before calling it.
     */
    public PhotoEventListener listener;

    public void setListener(PhotoEventListener listener) {
        this.listener = listener;
    }

    public interface PhotoEventListener {
        void onItemClick(View v, String item);

        void onAddClick(View v);
    }

    static final class ViewHolder {
        public SimpleDraweeView image;
        public ImageView deleteButton;
    }

    public void updatePhotoViewUI(View convertView, ViewHolder holder, final int position) {
        LogUtils.debug(TAG, "---updatePhotoViewUI---position: " + position);
        final Object item = getItem(position);
        // image; a null item is the "add picture" cell
        if (item == null) {
            holder.image.setImageResource(R.drawable.ic_add_pic);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick(v);
                    }
                }
            });
        } else {
            // Picture cells do nothing when tapped on their own; only the delete button acts on
            // them.
            holder.image.setClickable(false);
            FrescoUtils.loadImage("file://"+(String)item, holder.image);
        }
        if(item==null){
            // INVISIBLE rather than GONE keeps the button's space, so add cells and picture cells
            // lay out the same.
            holder.deleteButton.setVisibility(View.INVISIBLE);
        }else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setImageResource(R.drawable.ic_delete_pic);
        }
        // delete
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add cell's item is null, so a click there does nothing.
                if (item instanceof String) {
                    if (listener != null) {
                        listener.onItemClick(v, (String) item);
                    }
                }
            }
        });
    }

    @Override
    public int getCount() {
        // For example, 0 pictures give 1 (the add cell only), 5 give 6, and 9 give 9 with no add
        // cell.
        if (pics == null || pics.size() == 0) {
            return 1;
        } else {
            if (pics.size() < MAX_PIC_COUNT) {
                return pics.size() + 1;
            } else {
                return MAX_PIC_COUNT;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        if (pics == null || pics.size() == 0) {
            return null;
        } else {
            if (pics.size() < MAX_PIC_COUNT) {
                // With 3 pictures, positions 0 to 2 return paths and position 3 returns null for
                // the add cell.
                if (position == pics.size()) {
                    return null;
                } else {
                    return pics.get(position);
                }
            } else {
                return pics.get(position);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a fresh item view and holder on every call, then fills them through
        // updatePhotoViewUI.
        ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.item_edit_dynamic_pic, null);
        holder.image = (SimpleDraweeView) convertView.findViewById(R.id.pic_image);
        holder.deleteButton = (ImageView) convertView.findViewById(R.id.pic_delete);
        convertView.setTag(holder);
        updatePhotoViewUI(convertView, (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

}
