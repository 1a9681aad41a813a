/*
 * Relative layout that measures its height with the width spec, so an exact width of 120px also
 * gives a height of 120px.
 */
package lib.utsns.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PhotoAlbumWallItemView extends RelativeLayout {

    public PhotoAlbumWallItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
