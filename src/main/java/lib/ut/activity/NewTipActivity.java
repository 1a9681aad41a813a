/*
 * Builds an image pager from consecutively numbered mipmap resources and makes its last page
 * finish the screen when clicked. It also records in ConfigPrefs that the tips have been shown.
 * Tabs are turned off and the title bar is left unset.
 */
package lib.ut.activity;

import lib.ut.activity.base.BaseVPActivity;
import lib.ut.fragment.ImageFragment;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.resource.ResourceUtil;

public class NewTipActivity extends BaseVPActivity {

    @Override
    protected Boolean isTabEnabled() {
        return false;
    }

    @Override
    public void initTitleBar() {
    }

    @Override
    public void initData() {

        // adds one page per mipmap named new_tip_0, new_tip_1, ... until one is missing
        int i = 0;
        while (true) {
            // A result of 0 marks the first missing name, so a gap in the numbering stops the
            // scan; with new_tip_0 and new_tip_2 only one page is added.
            int res = ResourceUtil.getResourceId("new_tip_" + i, "mipmap");
            if (res == 0)
                break;
            ImageFragment imageFragment = new ImageFragment();
            imageFragment.setImageResId(res);
            addFragment(imageFragment);
            i++;
        }

        ((ImageFragment) getItem2(getCount() - 1)).enableFinishOnClick();
        // The flag is written as soon as the pages are built, not when the user reaches the end.
        ConfigPrefs.getInstance().put("show_new_tips", false);


    }
}
