package lib.ut.view.customedit;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

/**
 * Colours an "@name " mention in the message input.
 */
public class MentionSpan extends ForegroundColorSpan {

    public MentionSpan() {
        // Fixed colour, not taken from the theme.
        super(Color.rgb(0x1E, 0x88, 0xE5));
    }
}
