package lib.ut.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.ut.AppResources;
import yt.co.app.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The input rules that the account forms check before any request, each refusal with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

    /**
     * A refusal both returns false and shows its message; the latest toast is compared with the
     * resource text.
     */
    private static void refused(boolean result, int message) {
        assertFalse(result);
        assertEquals(AppDriver.app().getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneNumbersTakeThreeToTwentyCharacters() {
        assertTrue(InputValidator.checkMobile("13800138000", true));
        // Emptiness is checked before length, so an empty number gets the empty message, not the
        // length one.
        refused(InputValidator.checkMobile("", true), AppResources.StringIds.text_empty);
        // 2 and 21 characters lie just outside the allowed 3 to 20.
        refused(InputValidator.checkMobile("12", true), AppResources.StringIds.text_length_invalid);
        refused(InputValidator.checkMobile("123456789012345678901", true), AppResources.StringIds.text_length_invalid);
    }

    @Test
    public void emailsMustBeWellFormed() {
        assertTrue(InputValidator.validateEmail("li.wei@trade-hub.com.cn"));
        // Null counts as empty and gets its own message, not the format one.
        refused(InputValidator.validateEmail(null), AppResources.StringIds.email_empty);
        refused(InputValidator.validateEmail("li.wei@"), AppResources.StringIds.email_invalid);
        // A space inside the local part is refused like a missing domain.
        refused(InputValidator.validateEmail("li wei@trade.com"), AppResources.StringIds.email_invalid);
    }

    @Test
    public void passwordsTakeSixToSixteenCharacters() {
        assertTrue(InputValidator.validatePassword("secret"));
        // Exactly 16 characters passes and exactly 6 passes ("secret"); 5 and 17 characters fail.
        assertTrue(InputValidator.validatePassword("sixteen-chars-ok"));
        refused(InputValidator.validatePassword(""), AppResources.StringIds.password_empty);
        refused(InputValidator.validatePassword("five5"), AppResources.StringIds.password_length_invalid);
        refused(InputValidator.validatePassword("seventeen-chars-x"), AppResources.StringIds.password_length_invalid);
    }
}
