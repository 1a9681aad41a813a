package yt.co.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import java.util.List;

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
        try {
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
        } finally {
            articles.remove(articles.length() - 1);
        }
    }
}
