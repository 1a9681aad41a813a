package lib.ut.model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lib.ut.api.ResponseParser;
import lib.ut.events.Dispatcher;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.inst.SharedNotifier;
import yt.co.app.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The signed-in profile and the preference stores as the app reads them, across a restart of the
 * process (the app's own reset) and an expired session.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void newProcess() {
        // Stands for a new process: the app's stores and singletons are reset before each test.
        SharedNotifier.getInstance().publish();
    }

    @Test
    public void aSignedInProfileSurvivesARestartUntilTheSessionExpires() throws Exception {
        assertFalse("a new install has no user type", Profile.getInstance().hasUserType());

        Profile fromServer = ResponseParser.parseProfile("{\"code\":1000,\"data\":{\"uid\":\"u7\","
                + "\"user_type\":200,\"state\":0,\"access_token\":\"t7\"}}").getData();
        Profile.getInstance().updateFrom(fromServer, true);

        // A restart between saving and reading, so the assertions below see what was stored, not
        // the object held in memory.
        SharedNotifier.getInstance().publish();
        Profile p = Profile.getInstance();
        assertTrue(p.hasUserType());
        assertEquals(200, p.getUserType());
        assertEquals("u7", p.getUid());
        assertEquals("t7", p.getAccessToken());
        // State 0 reads as not active even with a user type and a token.
        assertFalse(p.isActive());

        // Action 4 is the event the request layer dispatches on error code 60000, an expired
        // session.
        Dispatcher.getInstance().dispatch(4);
        AppDriver.idle(100);
        assertFalse(Profile.getInstance().hasUserType());
        // A second restart shows the stored copy was cleared too, not only the in-memory profile.
        SharedNotifier.getInstance().publish();
        assertFalse("the saved profile is gone too", Profile.getInstance().hasUserType());
    }

    @Test
    public void preferencesKeepWhatWasPutAcrossARestart() {
        ConfigPrefs.getInstance().put("language", "en");
        ConfigPrefs.getInstance().put("show_new_tips", false);
        SharedNotifier.getInstance().publish();
        assertEquals("en", ConfigPrefs.getInstance().getString("language"));
        assertFalse(ConfigPrefs.getInstance().isChineseLanguage());
        assertFalse(ConfigPrefs.getInstance().getBoolean("show_new_tips", true));
    }
}
