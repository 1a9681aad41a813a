package lib.ut.adapter.holder;

import android.view.View;

import lib.ut.R;

/**
 * Photo grid cell: the cover of the base holder plus a mark shown on selected photos.
 */
public class PhotoHolder extends lib.viewholder.PhotoHolder {

    public PhotoHolder(View itemView) {
        // The base shares this simple name, which is why it is written fully qualified.
        super(itemView);
    }

    public View getSelectedMark() {
        return findCachedView(R.id.photo_selected_mark);
    }
}
