/*
 * Dialog offering five option rows inflated from one layout. The constructors only inflate the
 * layout and look up the rows. Nothing is placed in the dialog until setOptionListener attaches
 * the click handlers and hands the inflated view to addContent with mask-tap dismissal on, so the
 * body stays empty before that call.
 */
package lib.ut.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import lib.ut.AppResources;

/**
 * 类描述：五个选项弹框
 */
public class OptionDialog extends BaseDialog {
    private  Context context;

    private View rootView=null;
    private LinearLayout option1Layout=null;
    private LinearLayout option2Layout=null;
    private LinearLayout option3Layout=null;
    private LinearLayout option4Layout=null;
    private LinearLayout option5Layout=null;

    public interface OptionListener
    {
        void onOptionSelected(int optionId);
    }

    public OptionDialog(Context context) {
        super(context, AppResources.Styles.centerDialog);
        this.context = context;

        initViews();
    }

    public OptionDialog(Context context, int themeResId) {
        super(context, AppResources.Styles.centerDialog);
        this.context = context;

        initViews();
    }

    private void initViews()
    {
        // Inflating against the body frame gives the root layout params from it, while
        // attachToRoot false leaves the root without a parent so addContent can attach it later.
        rootView= LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.optionDialog,(ViewGroup) findViewById(AppResources.ResIds.dialogBody),false);
        option1Layout=(LinearLayout)rootView.findViewById(AppResources.ResIds.option1);

        option2Layout=(LinearLayout) rootView.findViewById(AppResources.ResIds.option2);
        option3Layout=(LinearLayout)rootView.findViewById(AppResources.ResIds.option3);

        option4Layout=(LinearLayout)rootView.findViewById(AppResources.ResIds.option4);

        option5Layout=(LinearLayout)rootView.findViewById(AppResources.ResIds.option5);
    }

    /**
     * Rows report fixed ids 1 to 5 in field order, so a tap on the third row calls
     * onOptionSelected(3). With a null listener the rows are clickable but report nothing, and a
     * selection does not dismiss the dialog here.
     */
    public void setOptionListener( final  OptionListener listener)
    {
        option1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onOptionSelected( 1);

            }
        });

        option2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onOptionSelected(2);
            }
        });

        option3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onOptionSelected(3);
            }
        });

        option4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onOptionSelected(4);
            }
        });

        option5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onOptionSelected(5);
            }
        });
        // A repeat call replaces the handlers but does not add the view twice, because addContent
        // skips a view that already has a parent.
        addContent(rootView,true);
    }
}
