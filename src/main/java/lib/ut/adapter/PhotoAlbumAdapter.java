/*
 * Binds PhotoAlbum rows: a fixed-size thumbnail loaded from the album's firstPhotoId value with a
 * placeholder, the album name as title, and a subtitle built from the photo count through a format
 * string.
 */
package lib.ut.adapter;

import lib.ut.R;
import lib.viewholder.TextImageHolder;
import lib.ut.model.PhotoAlbum;
import lib.ut.model.PhotoAlbum.PhotoAlbumProperty;
import lib.ys.adapter.ItemAdapter;

public class PhotoAlbumAdapter extends ItemAdapter<PhotoAlbum, TextImageHolder> {
    /**
     * Converted once per adapter instance. imageSize equals thumbSize, so the thumbnail is a 66dp
     * square.
     */
    private int thumbSize = dpToPx(66);
    private int imageSize = thumbSize;

    @Override
    public int getItemType() {
        return R.layout.item_photo_album;
    }

    @Override
    protected void bindRow(int position, TextImageHolder holder) {
        PhotoAlbum item = getItem(position);

        int size = thumbSize;
        String photoId = item.getString(PhotoAlbumProperty.firstPhotoId);
        // The firstPhotoId value is passed straight to the image loader as its source.
        holder.getImage().load(photoId).resize(imageSize, size).placeholder(R.mipmap.ic_album_placeholder).start();

        holder.getTitle().setText(item.getString(PhotoAlbumProperty.name));
        holder.getSubtitle().setText(getContext().getString(R.string.album_photo_count, item.getString(PhotoAlbumProperty.count)));
    }
}
