/*
 * Consent dialog for the service terms and the privacy policy. initViews inflates the layout and
 * caps the scrolling content text. bindContent then builds the content and the subtitle from
 * string resources, each with two colored link ranges that call PageRouter. It ties the agree
 * button's color to the checkbox, wires the refuse and agree buttons to the listener and finally
 * adds the view to the dialog body. bindContent has to run before show, because the body is empty
 * until then.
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
 * 类描述：隐私弹窗
 */
public class PrivacyPolicyDialog extends BaseDialog {
    private View rootView=null;

    private TextView titleText=null;

    private TextView contentText=null;


    private TextView refuseButton=null;

    private TextView agreeButton=null;

    private LinearLayout buttonLayout=null;

    private CheckBox agreeCheckBox=null;

    private TextView subtitleText=null;

    public interface PrivacyListener
    {
        void onRefuse();

        void onAgree();
    }
    private  Context context;

    public PrivacyPolicyDialog(Context context) {
        super(context, AppResources.Styles.centerDialog);
        this.context = context;
        initViews();
    }

    public PrivacyPolicyDialog(Context context, int themeResId) {
        super(context, AppResources.Styles.centerDialog);
        this.context = context;
        initViews();
    }

    /**
     * The 500 pixel cap plus a scrolling movement method lets long content scroll inside the text
     * view; bindContent later swaps in LinkMovementMethod, which extends the scrolling method and
     * keeps that behavior.
     */
    private void initViews()
    {
        rootView= LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.privacyPolicyDialog,(ViewGroup) findViewById(AppResources.ResIds.dialogBody),false);

        titleText=(TextView)rootView.findViewById(AppResources.ResIds.titleText);

        contentText=(TextView)rootView.findViewById(AppResources.ResIds.contentText);
        buttonLayout=(LinearLayout) rootView.findViewById(AppResources.ResIds.buttonLayout);

        agreeCheckBox=(CheckBox)rootView.findViewById(AppResources.ResIds.agreeCheckBox);


        subtitleText=(TextView)rootView.findViewById(AppResources.ResIds.subtitleText);


        refuseButton=(TextView)rootView.findViewById(AppResources.ResIds.refuseButton);

        agreeButton=(TextView) rootView.findViewById(AppResources.ResIds.agreeButton);
        contentText.setMaxHeight(500);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


    /**
     * The listener is captured by the refuse and agree handlers; neither handler dismisses the
     * dialog, so closing is up to the listener.
     */
    public void bindContent(PrivacyListener listener)
    {
        final String txt1 = this.context.getString(AppResources.StringIds.privacyContentHead);
        final String txt2 = this.context.getString(AppResources.StringIds.firstLinkText);
        final String txt3 = this.context.getString(AppResources.StringIds.linkJoinText);
        final String txt4 = this.context.getString(AppResources.StringIds.secondLinkText);
        final String txt5 = this.context.getString(AppResources.StringIds.privacyContentTail);


        // The content is head, first link, joiner, second link and tail, and the span offsets come
        // from the part lengths: with lengths 10, 6, 1, 6 and 20, the first link covers 10 to 16
        // and the second covers 17 to 23.
        String text = txt1+txt2+txt3+txt4+txt5;
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(text);

        int indexClick1End = txt1.length();
        int index2 = indexClick1End + txt2.length();
        ClickableSpan clickableSpan1 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                    PageRouter.openServiceTerms();
            }
        };

        // Each link range gets a ClickableSpan for the tap and a separate ForegroundColorSpan for
        // the fixed link color.
        ss.setSpan(clickableSpan1, indexClick1End, index2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f3bc2f")), indexClick1End, index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置链接颜色

        int indexClick2Start = indexClick1End + txt2.length() + txt3.length();
        int indexClick2End = indexClick2Start + txt4.length();

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                   PageRouter.openPrivacyPolicy(0);
            }
        };

        ss.setSpan(clickableSpan2, indexClick2Start, indexClick2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(ss);

        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f3bc2f")), indexClick2Start, indexClick2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置链接颜色
        // ClickableSpan only receives taps when the text view uses LinkMovementMethod, and the
        // text is set again afterwards so that the shown text holds all four spans.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(ss);
        // Color drawn behind a link while it is pressed.
        contentText.setHighlightColor(this.context.getResources().getColor(AppResources.Colors.linkHighlight));


        // The subtitle repeats the scheme without a tail, so its second link ends at the end of
        // the text; with an 8-character head and the same link lengths, the ranges are 8 to 14 and
        // 15 to 21.
        final String subTxt1 = this.context.getString(AppResources.StringIds.subtitleHead);
        final String subTxt2 = this.context.getString(AppResources.StringIds.firstLinkText);
        final String subTxt3 = this.context.getString(AppResources.StringIds.linkJoinText);
        final String subTxt4 = this.context.getString(AppResources.StringIds.secondLinkText);


        String subText = subTxt1+subTxt2+subTxt3+subTxt4;
        SpannableStringBuilder subSs = new SpannableStringBuilder();
        subSs.append(subText);

        int subTxt1Start = subTxt1.length();
        int subTxt1End = subTxt1Start + subTxt2.length();
        ClickableSpan subClickableSpan1 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                PageRouter.openServiceTerms();
            }
        };

        subSs.setSpan(subClickableSpan1, subTxt1Start, subTxt1End,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        subSs.setSpan(new ForegroundColorSpan(Color.parseColor("#f3bc2f")), subTxt1Start, subTxt1End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置链接颜色

        int subTxt2Start = subTxt1Start + subTxt2.length() + subTxt3.length();
        int subTxt2End = subTxt2Start + subTxt4.length();

        ClickableSpan subClickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PageRouter.openPrivacyPolicy(0);
            }
        };

        subSs.setSpan(subClickableSpan2, subTxt2Start, subTxt2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subtitleText.setText(subSs);

        subSs.setSpan(new ForegroundColorSpan(Color.parseColor("#f3bc2f")), subTxt2Start, subTxt2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置链接颜色
        subtitleText.setMovementMethod(LinkMovementMethod.getInstance());
        subtitleText.setText(subSs);
        subtitleText.setHighlightColor(this.context.getResources().getColor(AppResources.Colors.linkHighlight));


        // The agree text starts in the disabled color, and the checkbox listener switches the
        // color on each change; the color is only a cue, since the agree handler checks the box
        // itself.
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
        // Refuse is reported whatever the checkbox state.
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRefuse();
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Only a checked box leads to onAgree; otherwise ToastUtils.show gets the
                    // unchecked hint and the listener is not called.
                    if(agreeCheckBox.isChecked()) {
                        listener.onAgree();
                    }else {
                        ToastUtils.show(context.getString(AppResources.StringIds.uncheckedHint));
                    }
            }
        });
        // Added without the close option, so a tap on the mask does not dismiss this dialog.
        addContent(rootView);
    }
}
