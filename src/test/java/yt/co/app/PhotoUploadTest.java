package yt.co.app;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pictures: picked from the device's album and uploaded to the server, which serves them back.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {

    /** The device's gallery: one picture in the album "Camera". */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String col = projection[i];
                row[i] = col.equals("_data") ? path : col.equals("bucket_display_name") ? "Camera" : col.equals("bucket_id") ? "b1" : "1";
            }
            c.addRow(row);
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private ApiServer server;

    @Before
    public void serve() throws Exception {
        server = AppDriver.server();
        File f = new File(AppDriver.app().getCacheDir(), "p1.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.path = f.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the user lets the app read the pictures
        shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @org.junit.After
    public void logOut() {
        lib.ut.model.Profile.getInstance().logout();
    }

    /** Taps the view showing the text. */
    static void tap(Activity a, String text) {
        android.view.View v = withText(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + AppDriver.texts(a));
        }
        v.performClick();
    }

    private static android.view.View withText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText()))) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The started activity finished: its result goes back to the caller. */
    static void back(Activity caller, Intent started, Activity child) {
        AppDriver.idle(200);
        assertTrue(child.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.idle(200);
    }

    /** On the upload screen, the picture cell picks the gallery's picture from its album. */
    static void pickAPicture(Activity upload) {
        GridView grid = StartApp.find(upload.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent sourceIntent = AppDriver.nextStarted(500);
        Activity source = AppDriver.start(new Intent(sourceIntent));
        tap(source, "Choose from the album");
        Intent albumsIntent = AppDriver.nextStarted(500);
        Activity albums = AppDriver.start(new Intent(albumsIntent));
        android.widget.ListView list = StartApp.find(albums.getWindow().getDecorView(), android.widget.ListView.class);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent photosIntent = AppDriver.nextStarted(500);
        Activity photos = AppDriver.start(new Intent(photosIntent));
        GridView g = StartApp.find(photos.getWindow().getDecorView(), GridView.class);
        g.performItemClick(g.getChildAt(0), 0, 0);
        tap(photos, "Confirm");
        back(albums, photosIntent, photos);
        back(source, albumsIntent, albums);
        back(upload, sourceIntent, source);
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedAndServed() throws Exception {
        AppDriver.loggedInMainScreen("13800000001", "secret100");
        // the receipt upload screen, as the order screens start it
        Activity upload = AppDriver.start(new Intent(AppDriver.app(), lib.ut.activity.PicUploadActivity.class).putExtra("title", "Receipt"));
        // with no picture yet, a submit leaves no loading dialog over the screen
        tap(upload, "Upload submit");
        AppDriver.settle(500);
        assertTrue("no loading dialog", AppDriver.dialog(0) == null);
        pickAPicture(upload);
        tap(upload, "Upload submit");
        for (int t = 0; t < 30 && !upload.isFinishing(); t++) {
            AppDriver.settle(100);
        }
        String[] urls = shadowOf(upload).getResultIntent().getStringArrayExtra("urls");
        assertEquals(1, urls.length);
        String name = urls[0].substring(urls[0].lastIndexOf('/') + 1);
        byte[] kept = java.util.Base64.getDecoder().decode(server.store.section("files").getJSONObject(name).getString("data"));
        try (InputStream in = new URL(urls[0]).openStream()) {
            assertTrue(java.util.Arrays.equals(kept, in.readAllBytes()));
        }
        assertTrue(kept.length > 0);
    }

    @Test
    public void aGuestsUploadIsRefusedAndNothingKept() throws Exception {
        AppDriver.toMainScreen();
        int kept = server.store.section("files").length();
        Activity upload = AppDriver.start(new Intent(AppDriver.app(), lib.ut.activity.PicUploadActivity.class).putExtra("title", "Receipt"));
        pickAPicture(upload);
        tap(upload, "Upload submit");
        AppDriver.settle(2000);
        assertTrue("the screen stays open", !upload.isFinishing());
        assertEquals(kept, server.store.section("files").length());
    }

    @Test
    public void aDemandsPhotoOpensZoomedFromTheServer() throws Exception {
        // the park demand was published with a 60x40 picture
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        org.json.JSONObject demand = server.store.section("demands").getJSONArray("items").getJSONObject(0);
        server.store.section("files").put("park1.png", new org.json.JSONObject().put("type", "image/png")
                .put("data", java.util.Base64.getEncoder().encodeToString(png.toByteArray())));
        String url = "http://" + server.domain() + "files/park1.png";
        demand.put("att_pic_json", "[\"" + url + "\"]");
        try {
            Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
            Activity detail = DemandTest.tapRow(main.getWindow().getDecorView(), "Industrial park seeks investors");
            android.view.ViewGroup grid = detail.findViewById(yt.co.app.R.id.project_pic_grid);
            grid.getChildAt(0).performClick();
            Activity zoom = AppDriver.start(AppDriver.nextStarted(500));
            assertEquals(url, zoom.getIntent().getStringArrayListExtra("urls").get(0));
            android.widget.ImageView page = StartApp.find(zoom.getWindow().getDecorView(), lib.ys.zoomable.ZoomableDraweeView.class);
            for (int t = 0; t < 30 && !(page.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); t++) {
                AppDriver.settle(100);
            }
            assertEquals(60, ((android.graphics.drawable.BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
            tap(zoom, "Close");
            assertTrue(zoom.isFinishing());
        } finally {
            demand.remove("att_pic_json");
            server.store.section("files").remove("park1.png");
        }
    }
}
