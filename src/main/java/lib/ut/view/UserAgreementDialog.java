/*
 * Consent dialog for the user agreement. initViews inflates the layout and caps the scrolling
 * content text at 700 pixels. bindContent builds only the subtitle, from four string resources,
 * with one link calling PageRouter.openServiceTerms and one calling PageRouter.openPrivacyPolicy.
 * It ties the agree button's color to the checkbox, wires refuse and agree to the listener and
 * adds the view to the dialog body. The body is empty until bindContent runs.
 */
package lib.ut.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ut.util.PageRouter;
import lib.ys.util.ToastUtils;

/**
 * 类描述：用户协议
 */
public class UserAgreementDialog extends BaseDialog {
    private View rootView=null;

    private TextView titleText=null;

    private TextView contentText=null;


    private TextView refuseButton=null;

    private TextView agreeButton=null;

    private LinearLayout buttonLayout=null;

    private CheckBox agreeCheckBox=null;

    private TextView subtitleText=null;

    public interface AgreementListener
    {
        void onRefuse();

        void onAgree();
    }
    private  Context context;

    public UserAgreementDialog(Context context) {
        super(context, AppResources.Styles.centerDialog);
        this.context = context;
        initViews();
    }

    public UserAgreementDialog(Context context, int themeResId) {
        super(context, AppResources.Styles.centerDialog);
        this.context = context;
        initViews();
    }

    private void initViews()
    {
        rootView= LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.userAgreementDialog,(ViewGroup) findViewById(AppResources.ResIds.dialogBody),false);

        titleText=(TextView)rootView.findViewById(AppResources.ResIds.titleText);

        contentText=(TextView)rootView.findViewById(AppResources.ResIds.contentText);
        buttonLayout=(LinearLayout) rootView.findViewById(AppResources.ResIds.buttonLayout);

        agreeCheckBox=(CheckBox)rootView.findViewById(AppResources.ResIds.agreeCheckBox);


        subtitleText=(TextView)rootView.findViewById(AppResources.ResIds.subtitleText);


        refuseButton=(TextView)rootView.findViewById(AppResources.ResIds.refuseButton);

        agreeButton=(TextView) rootView.findViewById(AppResources.ResIds.agreeButton);
        // ScrollingMovementMethod lets text longer than the cap scroll inside the view;
        // bindContent leaves this text view as initViews set it.
        contentText.setMaxHeight(700);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


    /**
     * Neither button handler dismisses the dialog, so closing is up to the listener.
     */
    public void bindContent(AgreementListener listener)
    {
        final String txt1 = this.context.getString(AppResources.StringIds.subtitleHead);
        final String txt2 = this.context.getString(AppResources.StringIds.agreementFirstLink);
        final String txt3 = this.context.getString(AppResources.StringIds.agreementLinkJoin);
        final String txt5 = this.context.getString(AppResources.StringIds.agreementSecondLink);


        // The subtitle is head, first link, joiner and second link, with the second link ending at
        // the end of the text; with lengths 8, 4, 1 and 4, the links cover 8 to 12 and 13 to 17.
        String text = txt1+txt2+txt3+txt5;
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(text);

        // indexClick1End is where the head ends, and so where the first link starts.
        int indexClick1End = txt1.length();
        int index2 = indexClick1End + txt2.length();
        ClickableSpan clickableSpan1 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                    PageRouter.openServiceTerms();
            }
        };

        // The link range gets a ClickableSpan for the tap plus a ForegroundColorSpan for the fixed
        // link color; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        ss.setSpan(clickableSpan1, indexClick1End, index2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f3bc2f")), indexClick1End, index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置链接颜色

        int indexClick2Start = indexClick1End + txt2.length() + txt3.length();
        int indexClick2End = indexClick2Start + txt5.length();

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                   PageRouter.openPrivacyPolicy(0);
            }
        };

        ss.setSpan(clickableSpan2, indexClick2Start, indexClick2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subtitleText.setText(ss);

        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f3bc2f")), indexClick2Start, indexClick2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置链接颜色
        // LinkMovementMethod is what routes taps to the ClickableSpans, and the text is set again
        // so the view shows the second color span too.
        subtitleText.setMovementMethod(LinkMovementMethod.getInstance());
        subtitleText.setText(ss);
        // Color drawn behind a link while it is pressed.
        subtitleText.setHighlightColor(this.context.getResources().getColor(AppResources.Colors.linkHighlight));


        // The agree text starts in the disabled color and switches with every checkbox change; it
        // is only a cue, since the agree handler reads the box state itself.
        agreeButton.setTextColor(ContextCompat.getColor(context,AppResources.Colors.agreeDisabled));

        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    agreeButton.setTextColor(ContextCompat.getColor(context,AppResources.Colors.agreeEnabled));
                }
                else
                {
                    agreeButton.setTextColor(ContextCompat.getColor(context,AppResources.Colors.agreeDisabled));

                }
            }
        });
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRefuse();
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // When the box is unchecked, the tap passes the hint to ToastUtils.show and
                    // the listener is not called.
                    if(agreeCheckBox.isChecked()) {
                        listener.onAgree();
                    }else {
                        ToastUtils.show(context.getString(AppResources.StringIds.uncheckedHint));
                    }
            }
        });
        // No close option is passed, so a tap on the mask leaves the dialog open.
        addContent(rootView);
    }
}
