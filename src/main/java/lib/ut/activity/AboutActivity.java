/*
 * Displays a version line made of a localized label followed by SystemInfo.getVersionName(), under
 * a titled bar with a back action.
 */
package lib.ut.activity;

import android.widget.TextView;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseActivity;
import lib.ys.util.SystemInfo;

public class AboutActivity extends BaseActivity {
    @Override
    public void initData() {
        String temp = getString(AppResources.StringIds.En) + SystemInfo.getVersionName();
        // Depends on initViews having already found versionText; otherwise this line throws a
        // NullPointerException.
        versionText.setText(temp);
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setTitle(AppResources.StringIds.l0);
    }

    @Override
    public void initParams() {
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.C;
    }

    @Override
    public void initViews() {
        versionText = (TextView) findView(AppResources.ResIds.al);
    }

    /**
     * Package-private and assigned in initViews.
     */
    TextView versionText;
}
