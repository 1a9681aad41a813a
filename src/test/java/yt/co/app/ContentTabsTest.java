package yt.co.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.model.group.Child;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main screen's content tabs as a logged-in customer reaches them: the investment guide, the
 * overseas resources, subscriptions and the investment modules, against what the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentTabsTest {

    private ApiServer server;

    @Before
    public void serve() {
        server = AppDriver.server();
    }

    private static Activity customer() {
        return AppDriver.loggedInMainScreen("13800000001", "secret100");
    }

    /** Taps the grid's item at the position and starts the screen it opens. */
    private static Activity tapGridItem(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        Activity next = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        return next;
    }

    @Test
    public void theGuideOpensAContinentsCountriesAndACountrysArticles() throws Exception {
        JSONArray articles = server.store.section("knowledge").getJSONArray("articles");
        articles.put(new JSONObject().put("id", 901).put("channel_id", 138).put("nation_id", 81)
                .put("title", "大阪投资").put("title_en", "Investing in Osaka").put("tags", "[]").put("url", "http://c.app.example/a/901"));
        Activity main = customer();
        AppDriver.selectTab(main, 1);
        assertTrue(AppDriver.texts(main).contains("Japan"));

        main.findViewById(R.id.continent_position_1).performClick();
        Intent in = AppDriver.nextStarted(1000);
        assertEquals(0, in.getIntExtra("vp_item", -1));
        Activity continent = AppDriver.start(in);
        AppDriver.settle(1000);
        GridView countries = StartApp.find(continent.getWindow().getDecorView(), lib.ys.view.NoCacheGridView.class, true);
        assertTrue(AppDriver.texts(continent).contains("Japan"));

        Activity list = tapGridItem(countries, 1);
        List<String> shown = AppDriver.texts(list);
        assertTrue(shown.toString(), shown.contains("Investing in Osaka"));
        assertTrue(shown.contains("Japan's new rules on foreign investment"));
        assertFalse("another country's article", shown.contains("Suzhou Industrial Park"));
    }

    @Test
    public void overseasResourcesListTheServersParks() throws Exception {
        JSONArray members = server.store.section("members").getJSONArray("list");
        members.put(new JSONObject().put("id", 902).put("uid", "u902").put("kind", "park").put("user_type", 600)
                .put("user_style", 3).put("recommend", 1).put("name", "深圳湾园区").put("name_en", "Shenzhen Bay Park").put("country", "86"));
        Activity main = customer();
        AppDriver.selectTab(main, 2);
        assertTrue("recommended", AppDriver.texts(main).contains("Shenzhen Bay Park"));

        main.findViewById(R.id.ut_platform_park).performClick();
        Intent in = AppDriver.nextStarted(1000);
        assertEquals(3, in.getIntExtra("mType", -1));
        Activity parks = AppDriver.start(in);
        AppDriver.settle(1500);
        List<String> shown = AppDriver.texts(parks);
        assertTrue(shown.toString(), shown.contains("Osaka Science Park"));
        assertTrue(shown.contains("Shenzhen Bay Park"));
        assertFalse("a provider", shown.contains("Global Advisory Ltd"));
    }

    @Test
    public void subscribingToACountryBringsItsArticlesIntoTheSubscriptionList() throws Exception {
        Activity main = customer();
        android.support.v4.app.Fragment home = AppDriver.selectTab(main, 0);
        AppDriver.showPage(home, 2);
        assertTrue(AppDriver.texts(main).contains("Japan's new rules on foreign investment"));
        assertFalse(AppDriver.texts(main).contains("UK new energy industry report"));

        main.findViewById(R.id.home_reg).performClick();
        Activity set = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1000);
        set.findViewById(R.id.subscribe_country).performClick();
        Intent picker = AppDriver.nextStarted(1000);
        ArrayList<Child> picked = new ArrayList<>();
        for (String id : new String[]{"81", "44"}) {
            Child c = new Child();
            c.put(Child.ChildField.id, id);
            picked.add(c);
        }
        org.robolectric.Shadows.shadowOf(set).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selected_list", picked));
        set.findViewById(R.id.subscribe_submit).performClick();
        AppDriver.settle(1500);
        assertTrue(set.isFinishing());
        assertEquals("81,44", server.store.section("subscriptions").getJSONArray("journals").getJSONObject(0).getString("country_ids"));

        AppDriver.settle(1500);
        assertTrue(AppDriver.texts(main).contains("UK new energy industry report"));
    }

    /** Taps the check box with the text in the grid. */
    private static void check(Activity a, int grid, String text) {
        GridView g = a.findViewById(grid);
        for (int i = 0; i < g.getChildCount(); i++) {
            android.widget.CheckBox box = StartApp.find(g.getChildAt(i), android.widget.CheckBox.class);
            if (text.equals(box.getText().toString())) {
                box.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + AppDriver.texts(g));
    }

    @Test
    public void aSubscribedTagIsTakenOffAndAnotherAddedBeforeSaving() throws Exception {
        server.store.section("subscriptions").getJSONArray("journals").getJSONObject(0).put("tags", "1");
        Activity main = customer();
        AppDriver.selectTab(main, 0);
        main.findViewById(R.id.home_reg).performClick();
        Activity set = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1000);
        check(set, R.id.subscribe_selected_tag_grid, "New energy");
        AppDriver.settle(200);
        check(set, R.id.subscribe_candidate_tag_grid, "Health care");
        AppDriver.settle(200);
        set.findViewById(R.id.subscribe_submit).performClick();
        AppDriver.settle(1500);
        assertEquals("2", server.store.section("subscriptions").getJSONArray("journals").getJSONObject(0).getString("tags"));
    }

    @Test
    public void aPushedArticlesFeedbackReachesTheServer() throws Exception {
        Activity main = customer();
        android.support.v4.app.Fragment home = AppDriver.selectTab(main, 0);
        AppDriver.showPage(home, 1);
        List<String> shown = AppDriver.texts(main);
        assertTrue(shown.toString(), shown.contains("Today: the UK"));
        assertTrue(shown.contains("UK new energy industry report"));

        main.findViewById(R.id.iv_backup1).performClick();
        AppDriver.settle(1500);
        android.app.Dialog options = AppDriver.dialog(0);
        assertTrue(String.valueOf(options), options instanceof lib.ut.view.OptionDialog);
        options.findViewById(R.id.option5).performClick();
        Intent in = AppDriver.nextStarted(1000);
        assertEquals(506L, in.getLongExtra("news_id", 0));
        Activity feedback = AppDriver.start(in);
        ((android.widget.EditText) feedback.findViewById(R.id.feedback_content)).setText("More on wind power");
        feedback.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle(1500);
        JSONObject kept = server.store.section("index").getJSONArray("feedback").getJSONObject(0);
        assertEquals("506", kept.getString("news_id"));
        assertEquals(5, kept.getInt("type"));
        assertEquals("More on wind power", kept.getString("content"));
    }

    @Test
    public void theProfilesArticleListShowsWhatTheJournalFollows() throws Exception {
        Activity main = customer();
        AppDriver.selectTab(main, 4);
        main.findViewById(R.id.rl_article_manage).performClick();
        Activity list = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        List<String> shown = AppDriver.texts(list);
        assertTrue(shown.toString(), shown.contains("Japan's new rules on foreign investment"));
        assertFalse(shown.contains("UK new energy industry report"));

        JSONObject journal = server.store.section("subscriptions").getJSONArray("journals").getJSONObject(0);
        journal.put("country_ids", "44");
        list.finish();
        main.findViewById(R.id.rl_article_manage).performClick();
        list = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        shown = AppDriver.texts(list);
        assertTrue(shown.toString(), shown.contains("UK new energy industry report"));
        assertFalse(shown.contains("Japan's new rules on foreign investment"));
    }

    private static android.support.v4.app.Fragment firstTab(Activity main) {
        android.support.v4.view.ViewPager pager = StartApp.find(main.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    @Test
    public void loginLanguageAndPaymentEventsRebuildTheTabsForTheUser() {
        Activity main = customer();
        assertTrue("event 16 on login", firstTab(main) instanceof yt.co.app.frag.profile.PushHomeFragment);
        for (int event : new int[]{24, 32}) {
            android.support.v4.app.Fragment before = firstTab(main);
            lib.ut.events.Dispatcher.getInstance().dispatch(event);
            AppDriver.settle(500);
            assertTrue("event " + event, firstTab(main) != before && firstTab(main) instanceof yt.co.app.frag.profile.PushHomeFragment);
        }
    }

    @Test
    public void popularBusinessListsTheServersOpenDemandsBySection() throws Exception {
        Activity main = customer();
        android.support.v4.app.Fragment overseas = AppDriver.selectTab(main, 2);
        AppDriver.showPage(overseas, 2);
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.recommend_overseas_att_list, R.id.recommend_overseas_project_list, R.id.recommend_overseas_invest_list}) {
            // the sections below the screen's end: their rows' names
            android.widget.ListView list = main.findViewById(id);
            for (int i = 0; i < list.getChildCount(); i++) {
                shown.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.publish_demand_tv_name)).getText().toString());
            }
        }
        assertTrue(shown.toString(), shown.contains("New energy park seeks investors"));
        assertTrue(shown.contains("Equity in a London software firm"));
        assertTrue(shown.contains("Seeking auto parts projects in Japan"));
        assertFalse("not open", shown.contains("Industrial park seeks investors"));
    }

    @Test
    public void specialServicesListTheServersOffers() throws Exception {
        Activity main = customer();
        AppDriver.showPage(AppDriver.selectTab(main, 2), 1);
        List<String> shown = AppDriver.texts(main);
        assertTrue(shown.toString(), shown.contains("Overseas study tour"));
        assertTrue(shown.contains("Company set-up abroad"));
    }
}
