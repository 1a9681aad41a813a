package lib.ys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.base.R;

/**
 * Text that shows at most a few lines, with a toggle below it to expand and collapse the rest.
 * The toggle appears only when the text is longer than the collapsed line count.
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    private final TextView textView;
    private final TextView toggleView;
    private boolean expanded;
    private OnExpandStateChangeListener listener;

    /**
     * Called after the text was expanded or collapsed by the toggle.
     */
    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        toggleView = new TextView(context);
        toggleView.setGravity(Gravity.END);
        // Hidden until apply finds more than three lines.
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(v -> {
            // Flipped before apply, which reads it.
            expanded = !expanded;
            apply();
            if (listener != null) {
                listener.onExpandStateChanged(textView, expanded);
            }
        });
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        // Uncapped first, so the line count measured after layout is for the whole text.
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setText(text);
        // The line count is known only after layout.
        textView.post(this::apply);
    }

    public void setText(String text) {
        setText((CharSequence) text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public TextView getTextView() {
        return textView;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener l) {
        listener = l;
    }

    private void apply() {
        // Before the first layout the line count is 0, so the toggle stays hidden until the posted
        // apply runs.
        boolean longText = textView.getLineCount() > COLLAPSED_LINES;
        toggleView.setVisibility(longText ? VISIBLE : GONE);
        // Short text is never capped. The expanded state survives setText, so a new long text
        // keeps the previous state.
        textView.setMaxLines(expanded || !longText ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setText(expanded ? R.string.etv_collapse : R.string.etv_expand);
    }
}
