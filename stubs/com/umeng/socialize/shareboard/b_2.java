// Stand-in for Umeng share (com.umeng.socialize.shareboard, obfuscated ShareBoard): a popup listing the share platforms.
package com.umeng.socialize.shareboard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import social.share.log.ShareCallback;

/**
 * Popup with one row per entry; a tap closes it and reports the entry to the callback.
 */
public class b_2 extends PopupWindow {

    private ShareCallback callback;

    public b_2(Activity activity, List<c_2> items) {
        super(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final c_2 item : items) {
            TextView row = new TextView(activity);
            row.setText(item.showWord);
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (callback != null) {
                        callback.onClick(item, item.platform);
                    }
                }
            });
            list.addView(row);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Sets the callback for a tapped entry. */
    public void c(ShareCallback callback) {
        this.callback = callback;
    }
}
