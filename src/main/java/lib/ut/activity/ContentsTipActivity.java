/*
 * Displays a string passed in the "url" intent extra and copies that string to the clipboard when
 * the copy button is tapped; the toolbar is turned off for this screen.
 */
package lib.ut.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseActivity;
import lib.base.LibResources;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class ContentsTipActivity extends BaseActivity {

    TextView contentText;
    TextView copyButton;
    /**
     * initParams replaces the "" default with the extra, which is null when the extra is absent.
     */
    String url = "";

    @Override
    public void initData() {
        // Text is set only when the value is not empty, so otherwise the layout's own text stays.
        if (!StringUtils.isEmpty(url)) {
            contentText.setText(url);
        }
    }

    @Override
    public void initTitleBar() {
        setTitleText(AppResources.StringIds.Sl);
        setBackClick();
    }

    @Override
    protected Boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void initParams() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    @LayoutRes
    public int getContentViewId() {
        return AppResources.LayoutIds.u0;
    }

    @Override
    public void initViews() {
        contentText = (TextView) findView(AppResources.ResIds.ul);
        copyButton = (TextView) findView(AppResources.ResIds.ol);
        // Uses a direct listener instead of bindClick, and onClick dispatches on the view id.
        copyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == AppResources.ResIds.ol) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the url field, not the text view's content, so both always match only when
            // the text was set.
            ClipData clipData = ClipData.newPlainText("text", url);
            cmb.setPrimaryClip(clipData);
            ToastUtils.show(LibResources.StringResources.P);
        }
    }
}
