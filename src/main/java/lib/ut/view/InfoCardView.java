/*
 * Builds a two-button information dialog on top of BaseDialog. The constructor inflates the card
 * layout once and caches its title, body and button views. A later bind call fills those views
 * from HTML strings and wires both buttons to a caller's ActionListener. The card reaches the
 * dialog only through the addContent call at the end of each bind method.
 */
package lib.ut.view;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ut.util.FormatUtils;

public class InfoCardView extends BaseDialog {
    /**
     * The bind methods forward each button click to this listener without a null check, so the
     * listener passed in must not be null.
     */
    public interface ActionListener {
        void onLeftClick();
        void onRightClick();
    }
    private View contentView = null;
    private TextView titleView = null;
    private TextView bodyView = null;
    private TextView leftButton = null;
    private TextView rightButton = null;

    public InfoCardView(Context context) {
        super(context, AppResources.StyleIds.dialogTheme);
        initViews();
    }

    /**
     * Inflating with attachToRoot false uses the container only for layout parameters, so the card
     * is not yet shown; a bind method adds it later.
     */
    private void initViews() {
        ViewGroup container = (ViewGroup)findViewById(AppResources.ResIds.dialogContainer);
        contentView = LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.infoCard, container, false);
        titleView = (TextView)contentView.findViewById(AppResources.ResIds.infoTitle);
        bodyView = (TextView)contentView.findViewById(AppResources.ResIds.infoBody);
        leftButton = (TextView)contentView.findViewById(AppResources.ResIds.infoLeftButton);
        rightButton = (TextView)contentView.findViewById(AppResources.ResIds.infoRightButton);
        // setMaxHeight takes pixels, so the body is capped at 500 px, and the scrolling movement
        // method lets longer text scroll inside that height.
        bodyView.setMaxHeight(500);
        bodyView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
    /**
     * A blank title hides the title view. A blank body or button text leaves that view as the
     * layout or an earlier bind left it, because those views are only written when text is
     * present. Every non-blank string is parsed as HTML.
     */
    public void bindData(String title, String body, String leftText, String rightText, final ActionListener listener) {
        if (FormatUtils.isBlank(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(android.text.Html.fromHtml(title));
        }
        if (!FormatUtils.isBlank(body)) {
            bodyView.setText(android.text.Html.fromHtml(body));
        }
        if (!FormatUtils.isBlank(leftText)) {
            leftButton.setText(android.text.Html.fromHtml(leftText));
        }
        if (!FormatUtils.isBlank(rightText)) {
            rightButton.setText(android.text.Html.fromHtml(rightText));
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeftClick();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClick();
            }
        });
        // This is the only step that hands the inflated card to BaseDialog.
        addContent(contentView);
    }
    /**
     * Works like bindData but never touches the title view or the button labels, so they keep the
     * layout defaults or earlier values.
     */
    public void bindBodyOnly(String body, final ActionListener listener) {
        if (!FormatUtils.isBlank(body)) {
            bodyView.setText(android.text.Html.fromHtml(body));
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeftClick();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClick();
            }
        });
        addContent(contentView);
    }

    public InfoCardView(Context context, int themeId) {
        super(context, AppResources.StyleIds.dialogTheme);
        initViews();
    }
}
