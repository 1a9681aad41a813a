/*
 * Compound view that shows a timeline item's linked text above a reply area holding the
 * recipient's avatar and reply text. Each constructor inflates p_item_source into this layout and
 * caches the child views. bind then fills those views from a TimeLineBean and keeps the bean. Taps
 * on the reply area are forwarded with that bean to the listener set through setOnActionListener,
 * and they are ignored while no listener is set.
 */
package lib.utsns.ui.tl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.core.R;
import app.util.FrescoUtils;

import lib.utsns.net.bean.TimeLineBean;
import lib.utsns.ui.link.LinkText;
import lib.ys.util.StringUtils;

public class TL_ItemSourceView extends RelativeLayout {
    private static final String TAG = TL_ItemTopView.class.getSimpleName();


    TextView contentText;
    RelativeLayout replyLayout;
    SimpleDraweeView avatar;
    TextView replyText;

    protected void initViews() {
        // Inflating with this view as the root attaches the layout as its children, so rootView is
        // this view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_item_source, this);

        contentText = (TextView) rootView.findViewById(R.id.p_content);
        replyLayout = (RelativeLayout) rootView.findViewById(R.id.p_reply_layout);
        avatar = (SimpleDraweeView) rootView.findViewById(R.id.p_avatar);
        replyText = (TextView) rootView.findViewById(R.id.p_reply_content);

        replyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLayoutClick(v);
            }
        });
    }

    public void onLayoutClick(View v) {
        if (listener != null) {
            // timeLine is still null if bind has not run yet, so a listener can receive a null
            // bean.
            listener.onAction(v, timeLine);
        }
    }



    public static interface OnActionListener {
         void onAction(final View v, final TimeLineBean bean);
    }


    private TimeLineBean timeLine;
    /**
     * The explicit null initializers run before each constructor body. This is why initViews is
     * called inside the constructors, after super(...); an earlier call would have its assignments
     * overwritten.
     */
    private View rootView = null;
    private Context context = null;
    private OnActionListener listener;


    public TL_ItemSourceView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    public TL_ItemSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    public TL_ItemSourceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }




    /**
     * A null bean is ignored, and the previous content and bean stay in place.
     */
    public void bind(final TimeLineBean bean) {
        if (bean == null)
            return ;

        this.timeLine = bean;

        LinkText.linkify(this.timeLine.getContent(), contentText);

        // Both branches call loadImage, so the avatar is set on every bind, with a null url when
        // there is no recipient.
        if (this.timeLine.getTo_user() != null) {
            FrescoUtils.loadImage(this.timeLine.getTo_user().getPhoto(), avatar);
        } else {
            FrescoUtils.loadImage(null, avatar);
        }


        // Falls back to p_reply_text_default when there is no recipient or its content is empty.
        // For example, a recipient whose content is "" shows the default text.
        if (this.timeLine.getTo_user() != null && !StringUtils.isEmpty(this.timeLine.getTo_user().getContent())) {
            LinkText.linkify(this.timeLine.getTo_user().getContent(), replyText);
        } else {
            replyText.setText(R.string.p_reply_text_default);
        }


    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
