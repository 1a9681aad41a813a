package yt.co.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A member's details beyond the profile form: self-intro fields, service type texts, the business
 * forms of each account type, and the older profile screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessInfoTest {

    private ApiServer server;

    @Before
    public void serve() {
        server = AppDriver.server();
    }

    private JSONObject account(String uid) throws Exception {
        JSONArray all = server.store.section("users").getJSONArray("accounts");
        for (int i = 0; i < all.length(); i++) {
            if (uid.equals(all.getJSONObject(i).getString("uid"))) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError(uid);
    }

    private static Activity open(Intent i) {
        assertTrue("a screen opens", i != null);
        Activity a = AppDriver.start(i);
        AppDriver.settle(1000);
        return a;
    }

    /** The shown text view that shows the text, or null. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Taps the text: a list's row through its list, else the text or the clickable row around it. */
    static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue("shows " + text + " in " + AppDriver.texts(a), v != null);
        for (; !v.hasOnClickListeners() && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                return;
            }
        }
        v.performClick();
    }

    /** Types the text into the screen's one text field. */
    private static void typeInto(Activity a, String text) {
        for (View v : a.getWindow().getDecorView().getFocusables(View.FOCUS_FORWARD)) {
            if (v instanceof EditText) {
                ((EditText) v).setText(text);
            }
        }
    }

    @Test
    public void aCustomerAddsEditsAndDeletesASelfIntroField() throws Exception {
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        // the profile header's custom-field edit button starts it so
        Activity list = open(new Intent(main, lib.ut.activity.me.UserCustomFieldListActivity.class));
        tap(list, "Add");
        Activity add = open(AppDriver.nextStarted(1000));
        ((EditText) add.findViewById(R.id.edit_value)).setText("Since 2008");
        tap(add, "Save");
        AppDriver.settle(500);
        assertFalse("no key: refused before any request", account("100").has("self_intro"));
        ((EditText) add.findViewById(R.id.edit_key)).setText("Founded");
        tap(add, "Save");
        AppDriver.settle(1500);
        assertTrue(add.isFinishing());
        JSONObject held = account("100").getJSONArray("self_intro").getJSONObject(0);
        assertEquals("Since 2008", held.getString("value"));

        list = open(new Intent(main, lib.ut.activity.me.UserCustomFieldListActivity.class));
        tap(list, "Founded");
        Activity edit = open(AppDriver.nextStarted(1000));
        assertEquals("Since 2008", ((EditText) edit.findViewById(R.id.edit_value)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_value)).setText("Since 2009");
        tap(edit, "Save");
        AppDriver.settle(1500);
        assertEquals("Since 2009", held.getString("value"));

        tap(list, "Founded");
        edit = open(AppDriver.nextStarted(1000));
        edit.findViewById(R.id.delete).performClick();
        AppDriver.settle(1500);
        assertEquals(0, account("100").getJSONArray("self_intro").length());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aProviderOpensOneOfItsServiceTypesAndRewritesItsDetails() throws Exception {
        JSONObject u200 = account("200");
        u200.put("p_service_type", "5").put("service_type", "501").put("service_details",
                new JSONObject("{\"501\": {\"sev_dec_en\": \"Registration in 5 days\", \"fee_scale_en\": \"From 300 GBP\"}}"));
        Activity main = AppDriver.loggedInMainScreen("service@example.com", "secret200");
        AppDriver.selectTab(main, 4);
        while (AppDriver.nextStarted(0) != null) {
            // the verification screen an unverified provider is sent to
        }
        tap(main, "Company registration");
        Activity info = open(AppDriver.nextStarted(1000));
        assertTrue(AppDriver.texts(info).contains("From 300 GBP"));
        tap(info, "Edit");
        Activity edit = open(AppDriver.nextStarted(1000));
        ((EditText) edit.findViewById(R.id.edit_content_price)).setText("");
        tap(edit, "Save");
        assertEquals("refused before any request", "Please fill in every field", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edit_content_price)).setText("From 250 GBP");
        tap(edit, "Save");
        AppDriver.dialog(1000).findViewById(R.id.dialog_tv_option2).performClick();
        AppDriver.settle(1500);
        JSONObject held = u200.getJSONObject("service_details").getJSONObject("501");
        assertEquals("From 250 GBP", held.getString("fee_scale_en"));
        assertEquals("Registration in 5 days", held.getString("sev_dec_en"));
    }

    /** Logs the account in through the app's login and shows its profile tab (screens the login starts are passed over). */
    private static Activity profileTabOf(String account, String password) {
        Activity main = AppDriver.loggedInMainScreen(account, password);
        AppDriver.selectTab(main, 4);
        while (AppDriver.nextStarted(0) != null) {
            // the verification screen an unverified account is sent to
        }
        return main;
    }

    @Test
    public void aGovernmentCompletesItsFormAndAppliesForVerification() throws Exception {
        JSONArray accounts = server.store.section("users").getJSONArray("accounts");
        JSONObject gov = new JSONObject("{\"uid\": \"u500\", \"user_type\": 500, \"state\": 0, \"level\": 1, \"is_config\": 1, "
                + "\"email\": \"gov@example.com\", \"password\": \"secret500\", \"name_en\": \"Invest Bureau\", "
                + "\"reg_url_json\": \"[\\\"/img/gov.png\\\"]\", \"zb_country_id\": \"44\", \"government_detail\": {\"uid\": \"u500\", "
                + "\"name_en\": \"Invest Bureau\", \"logo_url\": \"/img/gov.png\", \"gov_function\": \"Attracts investment\", \"ministries\": \"Trade\", "
                + "\"jurisdiction\": \"London\", \"attract_investment\": \"\", \"country_id\": \"44\", \"city_id\": \"4401\", "
                + "\"email\": \"office@gov.example\", \"telephone\": \"+44 20 1111 1111\", \"website\": \"gov.example\", \"state\": 0}}");
        accounts.put(gov);
        Activity main = profileTabOf("gov@example.com", "secret500");
        main.findViewById(R.id.user_company_edit_layout).performClick();
        Activity form = open(AppDriver.nextStarted(1000));
        assertEquals("yt.co.app.activity.me.NewGovBusinessInformationActivity", form.getClass().getName());
        tap(form, "Apply for certification");
        AppDriver.settle(1000);
        assertEquals("a field is empty: nothing is sent", 0, gov.getInt("state"));

        tap(form, "Investment policy");
        Activity edit = open(AppDriver.nextStarted(1000));
        ((EditText) edit.findViewById(R.id.edit_content)).setText("Tax relief for five years");
        tap(edit, "Save");
        AppDriver.settle(1500);
        assertEquals("Tax relief for five years", gov.getJSONObject("government_detail").getString("attract_investment"));

        form = open(new Intent(main, yt.co.app.activity.me.NewGovBusinessInformationActivity.class));
        tap(form, "Office address");
        Activity office = open(AppDriver.nextStarted(1000));
        typeInto(office, "1 Victoria St");
        tap(office, "Save");
        AppDriver.settle(1500);
        assertEquals("1 Victoria St", gov.getString("zb_address"));
        assertEquals("44", gov.getString("zb_country_id"));

        form = open(new Intent(main, yt.co.app.activity.me.NewGovBusinessInformationActivity.class));
        tap(form, "Apply for certification");
        AppDriver.settle(1500);
        assertEquals("under review", 10, gov.getInt("state"));
        assertEquals(10, gov.getJSONObject("government_detail").getInt("state"));
    }

    @Test
    public void aParkCompletesItsFormAndAppliesForVerification() throws Exception {
        JSONArray accounts = server.store.section("users").getJSONArray("accounts");
        JSONObject park = new JSONObject("{\"uid\": \"u600\", \"user_type\": 600, \"state\": 0, \"level\": 1, \"is_config\": 1, "
                + "\"email\": \"park@example.com\", \"password\": \"secret600\", \"name_en\": \"Thames Park\", "
                + "\"reg_url_json\": \"[\\\"/img/park.png\\\"]\", \"park_detail\": {\"uid\": \"u600\", \"name_en\": \"Thames Park\", "
                + "\"logo_url\": \"/img/park.png\", \"service_types\": \"Logistics\", \"type\": \"\", \"intro\": \"A riverside park\", "
                + "\"park_advantage\": \"Near the port\", \"laws_and_regulations\": \"Free zone rules\", \"business_cost\": \"From 20 GBP a m2\", "
                + "\"list_of_companies\": \"/img/firms.png\", \"company_count\": \"12\", \"country_id\": \"44\", \"city_id\": \"4401\", "
                + "\"email\": \"office@park.example\", \"telephone\": \"+44 20 2222 2222\", \"website\": \"park.example\", \"state\": 0}}");
        accounts.put(park);
        JSONArray parkTypes = server.store.section("init").getJSONObject("lists").getJSONArray("park_type");
        parkTypes.put(new JSONObject().put("id", 12).put("name", "自贸园区").put("name_en", "Free-trade park").put("type", "自贸园区").put("type_en", "Free-trade park"));
        parkTypes.put(new JSONObject().put("id", 13).put("name", "保税园区").put("name_en", "Bonded park").put("type", "保税园区").put("type_en", "Bonded park"));
        Activity main = profileTabOf("park@example.com", "secret600");
        main.findViewById(R.id.user_company_edit_layout).performClick();
        Activity form = open(AppDriver.nextStarted(1000));
        assertEquals("yt.co.app.activity.me.NewParkBusinessInformationActivity", form.getClass().getName());
        JSONObject held = park.getJSONObject("park_detail");

        tap(form, "Park type");
        Activity type = open(AppDriver.nextStarted(1000));
        // one type, whose id has two digits
        tap(type, "Free-trade park");
        tap(type, "Save");
        AppDriver.settle(1500);
        assertEquals("12", held.getString("type"));

        tap(form, "Companies");
        Activity firms = open(AppDriver.nextStarted(1000));
        typeInto(firms, "15");
        tap(firms, "Save");
        AppDriver.settle(1500);
        assertEquals("15", held.getString("company_count"));

        form = open(new Intent(main, yt.co.app.activity.me.NewParkBusinessInformationActivity.class));
        tap(form, "Apply for certification");
        AppDriver.settle(1500);
        assertEquals("under review", 10, park.getInt("state"));
        assertEquals(10, held.getInt("state"));
    }

    @Test
    public void aProviderSetsItsCorporateEmailFromItsForm() throws Exception {
        Activity main = profileTabOf("service@example.com", "secret200");
        main.findViewById(R.id.user_company_edit_layout).performClick();
        Activity form = open(AppDriver.nextStarted(1000));
        assertEquals("yt.co.app.activity.me.NewBizBusinessInformationActivity", form.getClass().getName());
        tap(form, "Corporate email");
        Activity edit = open(AppDriver.nextStarted(1000));
        ((EditText) edit.findViewById(R.id.edit_content)).setText("desk@advisory.example");
        tap(edit, "Save");
        AppDriver.settle(1500);
        assertEquals("desk@advisory.example", account("200").getString("company_email"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void anUnverifiedCustomersIncompleteApplicationIsNotSent() throws Exception {
        account("100").put("state", 0);
        Activity main = profileTabOf("13800000001", "secret100");
        main.findViewById(R.id.publish_my_verify).performClick();
        Activity verify = open(AppDriver.nextStarted(1000));
        tap(verify, "Apply for certification");
        AppDriver.settle(1000);
        assertEquals(0, account("100").getInt("state"));
        tap(verify, "Corporate info");
        assertEquals("yt.co.app.activity.me.NewCoBusinessInformationActivity", AppDriver.nextStarted(1000).getComponent().getClassName());
    }

    @Test
    public void aProvidersBankAccountWithACardNumberOfTheWrongShapeIsRefused() throws Exception {
        Activity main = profileTabOf("service@example.com", "secret200");
        main.findViewById(R.id.publish_my_bank).performClick();
        Activity card = open(AppDriver.nextStarted(1000));
        assertEquals("yt.co.app.activity.me.NewBizBankCardAddActivity", card.getClass().getName());
        java.util.List<EditText> rows = new java.util.ArrayList<>();
        for (View v : card.getWindow().getDecorView().getFocusables(View.FOCUS_FORWARD)) {
            if (v instanceof EditText) {
                rows.add((EditText) v);
            }
        }
        String[] typed = {"Wang", "+44 20 0000 0000", "pay@example.com", "Barclays", "Global Advisory Ltd", "2017 AB", "BARCGB22", "London"};
        for (int i = 0; i < typed.length; i++) {
            rows.get(i).setText(typed[i]);
        }
        for (String number : new String[]{"2017 AB", "20000000000000017"}) {
            rows.get(5).setText(number);
            tap(card, "Save");
            AppDriver.dialog(1000).findViewById(R.id.dialog_tv_option2).performClick();
            AppDriver.settle(1500);
            if (number.contains("AB")) {
                assertEquals("The card number is not valid", ShadowToast.getTextOfLatestToast());
                assertFalse(server.store.section("bank_cards").has("200"));
            }
        }
        JSONObject held = server.store.section("bank_cards").getJSONObject("200");
        assertEquals("20000000000000017", held.getString("card_number"));
        assertEquals("BARCGB22", held.getString("swift"));
        assertTrue(card.isFinishing());
    }

    @Test
    public void aMembersFavouritesListShowsWhomItFollows() throws Exception {
        account("100").put("favorites", new JSONArray().put("200"));
        Activity main = profileTabOf("13800000001", "secret100");
        // the old profile page's collection row starts it so
        Activity followed = open(new Intent(main, lib.ut.activity.me.CollectionListActivity.class));
        assertTrue(AppDriver.texts(followed).toString(), AppDriver.texts(followed).contains("Global Advisory Ltd"));
    }
}
