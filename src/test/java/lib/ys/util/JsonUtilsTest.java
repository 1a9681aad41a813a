package lib.ys.util;

import org.json.JSONArray;
import org.junit.Test;

import java.util.List;

import lib.ut.model.VideoConsultation.VideoBooking;
import lib.ut.model.VideoConsultation.VideoBooking.VideoBookingField;
import lib.ut.model.VideoConsultation.VideoExpert;
import lib.ut.model.VideoConsultation.VideoExpert.VideoExpertField;
import lib.ut.model.VideoConsultation.VideoExpertAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Models are filled from JSON keys named after their enum constants, as the booking list reads
 * them: nested bound objects become models, missing keys read as empty.
 */
public class JsonUtilsTest {

    @Test
    public void fillsModelsWithNestedObjectsAndMissingKeys() throws Exception {
        JSONArray json = new JSONArray("[{\"id\":7,\"meetingStatus\":\"3\",\"meetingDesc\":\"Market entry\","
                + "\"expert\":{\"name\":\"Li\",\"account\":{\"id\":9}}},{\"id\":8}]");

        // Each JSON key is matched to the enum constant of the same name; both objects become one
        // model each.
        List<VideoBooking> list = JsonUtils.parseList(VideoBooking.class, json);

        assertEquals(2, list.size());
        VideoBooking first = list.get(0);
        assertEquals(7, first.getInt(VideoBookingField.id));
        // meetingStatus arrives as the string "3" and still reads as the int 3.
        assertEquals(3, first.getInt(VideoBookingField.meetingStatus));
        assertEquals("Market entry", first.getString(VideoBookingField.meetingDesc));
        VideoExpert expert = first.get(VideoBookingField.expert);
        assertEquals("Li", expert.getString(VideoExpertField.name));
        // Nested objects become models at every level, here the expert's account as a
        // VideoExpertAccount.
        assertTrue(expert.get(VideoExpertField.account) instanceof VideoExpertAccount);

        VideoBooking second = list.get(1);
        // A missing key reads as "" for text, 0 for numbers and null for a nested model.
        assertEquals("", second.getString(VideoBookingField.meetingDesc));
        assertEquals(0, second.getInt(VideoBookingField.meetingStatus));
        assertNull(second.get(VideoBookingField.expert));
    }
}
