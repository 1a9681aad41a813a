/*
 * Shows the photos from the "urls" extra in a full-screen pager, opening at the "position" extra,
 * with a close button that finishes the activity.
 */
package lib.ut.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.adapter.PhotoPagerAdapter;

public class ZoomPhotoViewActivity extends Activity {
    private ArrayList<String> urls;
    private PhotoPagerAdapter adapter;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        urls = getIntent().getStringArrayListExtra("urls");
        // A missing "position" gives -1, which the range check below treats as no start page.
        position = getIntent().getIntExtra("position", -1);

        // A missing list becomes an empty one so the adapter and the size check both work.
        if (urls == null) {
            urls = new ArrayList<String>();
        }


        setContentView(LayoutIds.activity_zoom_photo);

        findViewById(ResIds.zoom_photo_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ViewPager vp = findViewById(ResIds.zoom_photo_pager);

        vp.setAdapter(adapter = new PhotoPagerAdapter(this, urls));
        adapter.notifyDataSetChanged();


        // Only an index inside the list moves the pager; otherwise it stays on the first page.
        // With 3 urls, 2 is used, but 3 or -1 is ignored.
        if (position >= 0 && position < urls.size()) {
            vp.setCurrentItem(position);
        }

    }
}
