/*
 * Shows a test layout with one button; each click builds a new Apk config holding a name, version
 * and download URL, then starts DownloadApkService with that config attached as the "data" extra.
 */
package yt.co.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import lib.ut.model.Apk;
import lib.ut.service.DownloadApkService;
import lib.ys.model.ConfigBase;

import yt.co.app.R;

public class TestActivity3 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        findViewById(R.id.click_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConfigBase<Apk.ApkField> mConfig = new Apk();
                mConfig.put(Apk.ApkField.name, "test");
                mConfig.put(Apk.ApkField.version, "11100");
                mConfig.put(Apk.ApkField.url, "http://download.example/test.apk");
                // The config is handed over only through the intent extra under the key "data", so
                // the service has to read that same key to receive it.
                Intent intent = new Intent(TestActivity3.this, DownloadApkService.class)
                        .putExtra("data", mConfig);
                startService(intent);
            }
        });
    }
}
