/*
 * Shows images in a grid and lets the user toggle up to maxCount of them, then returns the chosen
 * file paths under "images". initData picks the source in priority order: a PhotoAlbum extra, an
 * album id looked up through AlbumPickActivity.getAlbumPhotos, or a query of all images by date
 * added. setupListeners uses the adapter created in initData, so it relies on initData having run
 * first.
 */
package lib.ut.activity.photo;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.R;
import lib.ut.activity.base.BaseActivity;
import lib.ut.adapter.PhotoAdapter;
import lib.ut.model.Photo;
import lib.ut.model.PhotoAlbum;
import lib.ut.util.FormatUtils;

public class PhotoPickActivity extends BaseActivity {

    private GridView gridView;
    private PhotoAdapter adapter;

    /**
     * Paths in the order they were selected; this list is what the confirm button returns.
     */
    private ArrayList<String> selectedPaths;

    /**
     * Taken from the "pic_count" extra, defaulting to 9.
     */
    private int maxCount;

    private List<Photo> queryPhotos() {
        List<Photo> photos = new ArrayList<Photo>();
        Photo photo;
        Cursor cursor = null;
        try {
            // All external images, newest added first, read as id and file path.
            cursor = MediaStore.Images.Media.query(getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, getPhotoProjection(), "", "date_added DESC");
            while (cursor.moveToNext()) {
                String photoId = cursor.getString(0);
                String photoPath = cursor.getString(1);

                photo = new Photo();

                photo.put(Photo.PhotoProperty.id, photoId);
                photo.put(Photo.PhotoProperty.path, photoPath);
                photos.add(photo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return photos;
    }

    private String[] getPhotoProjection() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        return projection;
    }

    @Override
    public void setupListeners() {
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a selected photo clears its flag and removes its path. Tapping an
                // unselected one adds it unless the limit is reached. For example, with maxCount 9
                // and nine selected, a tenth tap only toasts, while deselecting one frees a slot.
                Photo p = adapter.getItem(position);
                if (p.getBoolean(Photo.PhotoProperty.selected, false)) {
                    p.put(Photo.PhotoProperty.selected, false);
                    selectedPaths.remove(p.get(Photo.PhotoProperty.path));
                } else {
                    if (selectedPaths.size() == maxCount) {
                        showToast(getString(R.string.photo_count_limit, maxCount));
                        return;
                    }
                    p.put(Photo.PhotoProperty.selected, true);
                    selectedPaths.add(p.get(Photo.PhotoProperty.path));
                }
                // Redraws the grid so the changed selected flag is shown.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initView() {
        setBackClick();
        getTitleBar().setTitle(R.string.title_photo_pick);
        getTitleBar().setRightButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm requires at least one selection, otherwise it toasts and stays open.
                if (selectedPaths.isEmpty()) {
                    showToast(R.string.no_photo_selected);
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("images", selectedPaths);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        selectedPaths = new ArrayList<String>();
        adapter = new PhotoAdapter();
        maxCount = getIntent().getIntExtra("pic_count", 9);

        // A full PhotoAlbum in the extras takes priority over an album id.
        if (getIntent().hasExtra("photoAlbum")) {
            PhotoAlbum album = (PhotoAlbum) getIntent().getExtras().get("photoAlbum");
            List<Photo> photos = (List<Photo>) album.getList(PhotoAlbum.PhotoAlbumProperty.photos);
            adapter.setData(photos);
        } else if (getIntent().hasExtra("photoAlbumId")) {
            String id = getIntent().getExtras().getString("photoAlbumId");

            if (!FormatUtils.isBlank(id)) {
                // The photos come from the map AlbumPickActivity filled. Its return value, which
                // can be null, is passed to the adapter as is.
                List<Photo> photos = AlbumPickActivity.getAlbumPhotos(id);
                adapter.setData(photos);
            } else {
                adapter.setData(queryPhotos());
            }
        } else {
            adapter.setData(queryPhotos());
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_photo_pick;
    }

    @Override
    public void findViews() {
        gridView = (GridView) findView(R.id.grid_photo);
    }
}
