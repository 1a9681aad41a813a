/*
 * Lets the user either take a new photo with a camera app or pick images through
 * AlbumPickActivity, then passes the result back to whoever started this dialog. A click first
 * asks for the needed permissions. When checkPermission returns true the action runs at once.
 * Otherwise onPermissionResult later runs it on a grant or shows a toast on a denial. A capture
 * writes into a file made beforehand, and that file is kept in photoFile and carried through saved
 * instance state. On RESULT_OK the album intent is passed through as-is, a camera capture is
 * wrapped as an "images" path list, and the dialog finishes.
 */
package lib.ut.activity.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import lib.ut.AppUT;
import lib.ut.R;
import lib.ut.activity.base.BaseDialogActivity;
import lib.ut.util.FileUtil;
import lib.base.Logger2;
import lib.ys.util.SystemInfo;

/**
 * 图片源选择
 */

public class PhotoSourcePickActivity extends BaseDialogActivity {

    /**
     * These request codes are shared by startActivityForResult and checkPermission. REQUEST_CAMERA
     * serves both the camera permission request and the capture result, and the two never clash
     * because they arrive through different callbacks.
     */
    private static final int REQUEST_ALBUM = 100;
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_STORAGE = 102;


    /**
     * Bundle key under which onSaveInstanceState stores the capture file path and
     * onRestoreInstanceState reads it back.
     */
    private static final String PATH_KEY = "path";

    /**
     * The capture target, set in takePhoto before the camera starts and read in
     * returnCapturedPhoto. It must survive activity recreation while the camera app is in front,
     * hence the save and restore pair below.
     */
    private File photoFile;
    String photoPath;

    @Override
    public void initListener() {

        setClickListener(R.id.take_photo);
        setClickListener(R.id.choose_from_album);

        configureDialog();


    }

    private boolean startCameraForResult(File outputFile, int request) {
        if(outputFile == null) return false;

        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri outputFileUri = Uri.fromFile(outputFile);
            intent.putExtra("orientation", 0);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

            startActivityForResult(intent, request);
            return true;
        }catch(Exception e) {
            Logger2.logErrorWithCause(TAG,
                    "startCameraActivityForResult", e);
            return false;
        }
    }


    /**
     * Puts the absolute path of photoFile into a one-element list under "images" with RESULT_OK.
     * If photoFile is null the exception is only logged, no result is set, and the caller gets
     * Android's default RESULT_CANCELED.
     */
    private void returnCapturedPhoto() {
        try{
            Intent data = new Intent();
            ArrayList<String> list = new ArrayList<>();
            list.add(photoFile.getAbsolutePath());

            data.putStringArrayListExtra("images", list);

            setResult(Activity.RESULT_OK, data);
        }catch(Exception e) {

            Logger2.logErrorWithCause(TAG, "saveImageFromCamera", e);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initOther() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.lib_layout_photo_source_pick;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Non-OK results are ignored, such as the user backing out of the camera or album, so the
        // picker dialog stays open for another choice.
        if(resultCode == Activity.RESULT_OK) {

            switch(requestCode) {
                case REQUEST_ALBUM:
                    // The album screen's own result intent is forwarded unchanged to the caller.
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
                case REQUEST_CAMERA:
                    returnCapturedPhoto();
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if(id == R.id.take_photo) {

                // A capture needs both CAMERA and READ_EXTERNAL_STORAGE. REQUEST_CAMERA routes a
                // delayed answer to the camera branch of onPermissionResult.
                if (checkPermission(REQUEST_CAMERA, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    takePhoto();
                }

        } else if(id == R.id.choose_from_album) {
            if(checkPermission(REQUEST_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                pickFromAlbum();
            }
        }
    }

    private void pickFromAlbum() {
        if(SystemInfo.isExternalStorageWritable()) {
            // Reuses the intent this activity was started with, so whatever extras the caller
            // passed also reach AlbumPickActivity; only the target class changes.
            Intent data = getIntent();
            data.setClass(this, AlbumPickActivity.class);
            startActivityForResult(data, REQUEST_ALBUM);
        } else {
            showToast(R.string.ys_ext_storage_unavailable);
        }
    }


    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // If no app can handle ACTION_IMAGE_CAPTURE, nothing happens and no message is shown.
        if(takePictureIntent.resolveActivity(getPackageManager()) != null) {

            try {

                // On IOException only the stack trace is printed. The null check below then skips
                // the launch when no file exists.
                photoFile = FileUtil.createImageFile(this);
                photoPath = photoFile.getAbsolutePath();
                Log.e(TAG, "mCurrentPhotoPath "+photoPath);

            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if(photoFile != null) {

                Uri photoURI;
                // The FileProvider authority depends on whether AppUT.getUserType() equals
                // "provider". getUriForFile throws IllegalArgumentException unless the chosen
                // authority is declared with a path that covers photoFile.
                if ("provider".equals(AppUT.getUserType())) {
                    photoURI = FileProvider.getUriForFile(this, "yt.biz.app.fileprovider", photoFile);
                } else {
                    photoURI = FileProvider.getUriForFile(this, "yt.co.app.fileprovider", photoFile);
                }
                Log.e(TAG, "photoURI:"+photoURI.toString());
                // The content Uri goes in as EXTRA_OUTPUT, so the camera writes the full image
                // into photoFile. This is why onActivityResult ignores the returned data for
                // REQUEST_CAMERA.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_CAMERA);

            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Without a saved path, photoFile keeps whatever value it already has.
        String path = savedInstanceState.getString(PATH_KEY);
        if(path != null) {
            photoFile = new File(path);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The path is written before super so it is part of the same saved bundle.
        if(photoFile != null) {
            outState.putString(PATH_KEY, photoFile.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPermissionResult(int requstCode, int resultCode) {
        if(requstCode == REQUEST_CAMERA) {
            if(resultCode != PackageManager.PERMISSION_GRANTED) {
                showToast(R.string.ys_camera_unavailable);

            }else {
               takePhoto();
            }
        } else if(requstCode == REQUEST_STORAGE) {

            if(resultCode != PackageManager.PERMISSION_GRANTED) {
                showToast(R.string.ys_storage_unavailable);
            } else {
               pickFromAlbum();
            }
        }
    }


}
