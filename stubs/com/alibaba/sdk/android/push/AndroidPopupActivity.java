// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push): activity opened from a vendor-channel notification.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads "title", "summary" and the other string extras of its intent and reports them through
 * {@link #onSysNoticeOpened}.
 */
public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        Map<String, String> map = new HashMap<>();
        String title = null;
        String summary = null;
        if (extras != null) {
            title = extras.getString("title");
            summary = extras.getString("summary");
            for (String key : extras.keySet()) {
                Object v = extras.get(key);
                if (v instanceof String && !"title".equals(key) && !"summary".equals(key)) {
                    map.put(key, (String) v);
                }
            }
        }
        onSysNoticeOpened(title, summary, map);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
