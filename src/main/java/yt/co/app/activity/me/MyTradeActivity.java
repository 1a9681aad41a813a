/*
 * Shows the user's trades as two tabs, each holding a DemandChatListFrag that receives an int
 * "status" argument. The first tab gets TRADING (2) and the second gets INVALID (3). Above the
 * tabs sits a white tab-strip header 44dp tall.
 */
package yt.co.app.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import lib.ut.activity.base.BaseTabActivity;
import lib.ys.util.view.LayoutParamsFactory;

import yt.co.app.R;
import yt.co.app.frag.DemandChatListFrag;

public class MyTradeActivity extends BaseTabActivity {
    private static final int TRADING = 2;
    private static final int INVALID = 3;

    /**
     * Each call builds a new fragment with its own Bundle, so the two tabs never share arguments.
     */
    private DemandChatListFrag createFragment(int status) {
        DemandChatListFrag frag = new DemandChatListFrag();
        Bundle b = new Bundle();
        b.putInt("status", status);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void initTitle() {
        setTitle(getString(R.string.my_trade));
        setBackClick();
    }

    @Override
    public void initState() {
        // The base setup runs first, and then the tabs are added in this order: in-progress, then
        // ended.
        super.initState();
        addTab(createFragment(TRADING), getString(R.string.title_progressing));
        addTab(createFragment(INVALID), getString(R.string.title_end));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each intent delivered again to an existing instance sends event id 23.
        sendEventId(23);
    }

    @Override
    public View getHeaderView() {
        View header = inflateLayout(R.layout.layout_tab);
        header.setBackgroundColor(Color.WHITE);
        // The height is converted with dpToPx, so the 44dp strip keeps the same physical size on
        // any screen density.
        LayoutParams lp = LayoutParamsFactory.createLinearLayoutParams(LayoutParams.MATCH_PARENT, dpToPx(44));
        header.setLayoutParams(lp);
        return header;
    }
}
