package yt.co.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;
import lib.ut.model.group.Child;
import yt.co.app.activity.demand.PublishDemandActivity;
import yt.co.app.activity.demand.PublishDemandDetailActivity;
import yt.co.app.activity.demand.PublishInvestDemandActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Published projects and demands as a logged-in customer reaches them from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DemandTest {

    private ApiServer server;

    @Before
    public void serve() {
        server = AppDriver.server();
    }

    /** Taps the row of the list on the screen that shows the text, and returns the screen it starts. */
    static Activity tapRow(View root, String text) {
        return tapRow(root, text, true);
    }

    /** Taps the row of the list on the screen that shows the text; returns the screen it starts, if asked. */
    static Activity tapRow(View root, String text, boolean starts) {
        View v = find(root, text);
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        list.performItemClick(v, list.getPositionForView(v), 0);
        if (!starts) {
            AppDriver.settle(1500);
            return null;
        }
        Intent next = AppDriver.nextStarted(1000);
        Activity a = AppDriver.start(next);
        AppDriver.settle(1500);
        return a;
    }

    /** The shown text view with the text. */
    static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** "My demands" in the Me tab, on the page with the title. */
    static Activity myDemands(Activity main, String page) {
        AppDriver.selectTab(main, 4);
        main.findViewById(R.id.publish_my_info).performClick();
        Activity my = AppDriver.start(AppDriver.nextStarted(1000));
        View tab = find(my.getWindow().getDecorView(), page);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        AppDriver.settle(1500);
        return my;
    }

    @Test
    public void aFeedProjectOpensItsDetailAndFollowingItListsItUnderMyFollowed() throws Exception {
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        Activity detail = tapRow(main.getWindow().getDecorView(), "Industrial park seeks investors");
        assertTrue(detail instanceof PublishDemandDetailActivity);
        assertTrue(AppDriver.texts(detail).toString(), AppDriver.texts(detail).containsAll(java.util.Arrays.asList(
                "Suzhou Industrial Park", "Industrial park seeks investors", "The park seeks investors and offers plants and tax relief.", "Ended")));

        detail.findViewById(R.id.demand_footer_layout_collect_block).performClick();
        AppDriver.settle(1000);
        assertEquals("Followed", ShadowToast.getTextOfLatestToast());
        JSONArray followed = server.store.section("demands").getJSONObject("collects").getJSONArray("100");
        assertEquals("201", followed.getString(0));
        Activity my = myDemands(main, "Followed");
        // the pager's pages sit side by side: the followed page's rows are there, off the visible area
        assertTrue(find(my.getWindow().getDecorView(), "Industrial park seeks investors") != null);
        Activity again = tapRow(my.getWindow().getDecorView(), "Industrial park seeks investors");
        assertEquals("shown as followed", R.mipmap.ic_has_collection_demand, shadowOf(((android.widget.ImageView)
                again.findViewById(R.id.demand_footer_layout_collect_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void onlyThePublisherGetsTheOwnersMenuAndOthersTheFollowFooter() {
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        Activity my = myDemands(main, "Published");
        Activity own = tapRow(my.getWindow().getDecorView(), "Seeking auto parts projects in Japan");
        assertTrue(AppDriver.texts(own).contains("Seeking auto parts projects in Japan"));
        assertFalse("no follow or chat on one's own", own.findViewById(R.id.demand_footer_layout_collect_block).isShown());

        Activity other = tapRow(main.getWindow().getDecorView(), "Industrial park seeks investors");
        assertTrue(other.findViewById(R.id.demand_footer_layout_collect_block).isShown());
    }
    /** Taps the field on the form and answers the screen it starts with the data. */
    static void answer(Activity form, View field, Intent data) {
        field.performClick();
        shadowOf(form).receiveResult(AppDriver.nextStarted(1000), Activity.RESULT_OK, data);
    }

    /** Confirms the tip the screen shows and returns the form it starts. */
    static Activity confirmTip() {
        AppDriver.dialog(1000).findViewById(R.id.dialog_tv_hint).performClick();
        Activity form = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(500);
        return form;
    }

    @Test
    public void aProjectPublishedFromTheBrowseListIsListedAsMineWithItsDetail() throws Exception {
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        android.support.v4.app.Fragment overseas = AppDriver.selectTab(main, 2);
        ((android.support.v4.view.ViewPager) overseas.getView().findViewById(R.id.pager)).setCurrentItem(2, false);
        AppDriver.settle(1000);
        overseas.getView().findViewById(R.id.att_demand_layout).performClick();
        Activity list = AppDriver.start(AppDriver.nextStarted(1000));
        list.findViewById(R.id.title_iv_arrow).performClick();
        Activity form = confirmTip();
        assertTrue(form instanceof PublishDemandActivity);

        answer(form, form.findViewById(R.id.project_name_id), new Intent().putExtra("content", "Harbour warehouse project"));
        answer(form, form.findViewById(R.id.project_invest_type_id), new Intent().putExtra("invest_type", "1").putExtra("invest_type_name", "Equity"));
        Child industry = new Child();
        industry.put(Child.ChildField.id, "101");
        industry.put(Child.ChildField.name, "Manufacturing");
        answer(form, form.findViewById(R.id.project_industry_id), new Intent().putExtra("selector_result", industry));
        answer(form, form.findViewById(R.id.project_address_id), new Intent().putExtra("content", "1 Quay Road")
                .putExtra("countryId", "81").putExtra("countryText", "Japan"));
        ((TextView) form.findViewById(R.id.demand_edit_header_et_desc)).setText("A bonded warehouse by the harbour seeks a partner.");
        form.findViewById(R.id.btn_footer_tv).performClick();
        AppDriver.settle(1500);
        assertEquals("Published", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        Activity my = myDemands(main, "Published");
        Activity detail = tapRow(my.getWindow().getDecorView(), "Harbour warehouse project");
        assertTrue(AppDriver.texts(detail).contains("A bonded warehouse by the harbour seeks a partner."));
    }

    @Test
    public void theOwnersAddOpensTheInvestFormWhichRefusesEmptyFieldsThenPublishesWithTheDefaultExpiry() throws Exception {
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        AppDriver.selectTab(main, 4).getView().findViewById(R.id.att_demand_layout).performClick();
        Activity mine = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1000);
        assertTrue(AppDriver.texts(mine).contains("Seeking auto parts projects in Japan"));
        find(mine.getWindow().getDecorView(), "+").performClick();
        Activity form = confirmTip();
        assertTrue(form instanceof PublishInvestDemandActivity);

        int stored = server.store.section("demands").getJSONArray("items").length();
        answer(form, form.findViewById(R.id.project_invest_type_id), new Intent().putExtra("invest_type", "1").putExtra("invest_type_name", "Equity"));
        ((TextView) form.findViewById(R.id.demand_edit_header_et_desc)).setText("Funds for a plant");
        form.findViewById(R.id.btn_footer_tv).performClick();
        AppDriver.settle(1000);
        assertEquals("Please fill in every field", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals("nothing sent", stored, server.store.section("demands").getJSONArray("items").length());

        // filled in, without a date picked, it expires ten days on
        Child industry = new Child();
        industry.put(Child.ChildField.id, "101");
        industry.put(Child.ChildField.name, "Automotive");
        answer(form, form.findViewById(R.id.project_industry_id), new Intent().putExtra("selector_result", industry));
        Child japan = new Child();
        japan.put(Child.ChildField.id, "81");
        japan.put(Child.ChildField.group_id, "1");
        japan.put(Child.ChildField.name, "Japan");
        answer(form, form.findViewById(R.id.project_address_id), new Intent().putExtra("selected_list", new java.util.ArrayList<>(java.util.Arrays.asList(japan))));
        form.findViewById(R.id.btn_footer_tv).performClick();
        AppDriver.settle(1500);
        JSONArray items = server.store.section("demands").getJSONArray("items");
        assertEquals(stored + 1, items.length());
        java.util.Calendar due = java.util.Calendar.getInstance();
        due.add(java.util.Calendar.DAY_OF_MONTH, 10);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(due.getTime()), items.getJSONObject(stored).getString("ef_time"));
    }
}
