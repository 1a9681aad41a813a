/*
 * Groups device images into albums keyed by bucket id and lists them. Picking an album opens
 * PhotoPickActivity with that album's id and forwards its result to the caller. loadAlbums fills
 * the static albumsByPath map, and getAlbumPhotos reads that map. This lets PhotoPickActivity
 * fetch an album's photos by id instead of receiving the list in the intent. The map is replaced
 * on every load.
 */
package lib.ut.activity.photo;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.ut.R;
import lib.ut.activity.base.BaseListActivity;
import lib.ut.adapter.PhotoAlbumAdapter;
import lib.ut.model.Photo;
import lib.ut.model.PhotoAlbum;
import lib.ut.util.FormatUtils;
import lib.base.Logger2;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.adapter.BaseViewHolder;

public class AlbumPickActivity extends BaseListActivity<PhotoAlbum> {

    /**
     * Request code used to recognise the result coming back from PhotoPickActivity.
     */
    private static final int requestPickPhoto = 0x9001;
    /**
     * Static so getAlbumPhotos can be called from another activity. It holds the albums from the
     * most recent loadAlbums call, or null before the first one.
     */
    private static Map<String, PhotoAlbum> albumsByPath;

    private String[] getAlbumProjection() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        return projection;
    }

	private List<PhotoAlbum> loadAlbums() {
		List<PhotoAlbum> albums = new ArrayList<PhotoAlbum>();
		PhotoAlbum album;
		Photo photo;
		Cursor cursor = null;
		try {
			// Rows come newest-taken first. Each album's photo list therefore keeps that order,
			// and firstPhotoId is the newest photo of its bucket.
			cursor = MediaStore.Images.Media.query(getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, getAlbumProjection(), "", "datetaken desc");
			albumsByPath = new HashMap<String, PhotoAlbum>();
			while (cursor.moveToNext()) {
				String photoId = cursor.getString(0);
				String photoPath = cursor.getString(1);
				String albumPath = cursor.getString(2);
				String albumName = cursor.getString(3);
				// The first row of a bucket creates its album with count 1. Later rows increment
				// the count. For example, three rows with the same bucket id give one album with
				// count 3 and three photos.
				if (!albumsByPath.containsKey(albumPath)) {
					album = new PhotoAlbum();
					album.put(PhotoAlbum.PhotoAlbumProperty.id, albumPath);
					album.put(PhotoAlbum.PhotoAlbumProperty.name, albumName);
					album.put(PhotoAlbum.PhotoAlbumProperty.count, 1);
					album.put(PhotoAlbum.PhotoAlbumProperty.photos, new ArrayList<Photo>());
					album.put(PhotoAlbum.PhotoAlbumProperty.firstPhotoId, photoId);
					albumsByPath.put(albumPath, album);
				} else {
					album = albumsByPath.get(albumPath);
					album.put(PhotoAlbum.PhotoAlbumProperty.count, album.getInt(PhotoAlbum.PhotoAlbumProperty.count) + 1);
				}

				photo = new Photo();
				photo.put(Photo.PhotoProperty.id, photoId);
				photo.put(Photo.PhotoProperty.path, photoPath);

				((List<Photo>) album.getList(PhotoAlbum.PhotoAlbumProperty.photos)).add(photo);
			}
			// Albums are listed in HashMap key order, not in query order.
			for (String name : albumsByPath.keySet()) {
				albums.add(albumsByPath.get(name));
			}
		} catch (Exception e) {
			Logger2.logErrorLineWithCause(TAG, "getSystemPhotoAlbum", e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				Logger2.logErrorLineWithCause(TAG, "getSystemPhotoAlbum", e);
			}
		}
		return albums;
	}

	/**
	 * Returns null when no load has happened, the id is blank, or no album has that id.
	 */
	public static List<Photo> getAlbumPhotos(String albumId) {
		if (albumsByPath != null && !FormatUtils.isBlank(albumId)) {
			PhotoAlbum album = albumsByPath.get(albumId);
			if (album != null) {
				return (List<Photo>) album.getList(PhotoAlbum.PhotoAlbumProperty.photos);
			}
		}
		return null;
	}

    @Override
    public void initView() {
        findTextView(R.string.title_album_pick);
        setListBackClick();
    }

    @Override
    public void initData() {
        addAll(loadAlbums());
    }

    @Override
	public void onItemClick3(View v, int position) {
		PhotoAlbum album = getItem(position);
		// Reuses the launching intent, so extras such as "pic_count" carry over to
		// PhotoPickActivity. Without an album, no id is added and that screen queries all images.
		Intent it = getIntent();
		it.setClass(this, PhotoPickActivity.class);
		if (album != null) {
			it.putExtra("photoAlbumId", album.getString(PhotoAlbum.PhotoAlbumProperty.id));
		}
		startActivityForResult(it, requestPickPhoto);
	}

    @Override
    public ItemAdapter2<PhotoAlbum, ? extends BaseViewHolder> createAdapter() {
        return new PhotoAlbumAdapter();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick is forwarded to the caller before closing. Any other result
		// leaves the album list open.
		if (resultCode == RESULT_OK && requestCode == requestPickPhoto) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
