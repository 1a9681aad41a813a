/*
 * Center-aligned dialog built on a shared shell layout in which a full-window mask view wraps a
 * body frame that holds caller content. Every constructor runs initWindow, so the mask and body
 * lookups in addContent and makeTransparent find their views. addContent puts a view into the body
 * and can make a tap on the mask dismiss the dialog. An empty click handler on the body keeps taps
 * inside the body from reaching the mask.
 */
package lib.ut.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import lib.ut.AppResources;

/**
 * 描述：对话框基类
 */

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, AppResources.Styles.centerDialog);
        initWindow();
    }

    /**
     * Sets the shell layout as the content view; it must run before any lookup of the mask or body
     * ids, because those views do not exist until then.
     */
    private void initWindow()
    {
        getWindow().setGravity(Gravity.CENTER);
        setContentView(AppResources.LayoutIds.baseDialog);
    }


    private void bindCloseButton()
    {
        findViewById(AppResources.ResIds.dialogMask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void addContent(View contentView)
    {
        addContent(contentView,false);
    }

    public void addContent(View contentView,boolean showCloseButton)
    {
        if (showCloseButton)
            bindCloseButton();

        FrameLayout contentLayout=(FrameLayout) findViewById(AppResources.ResIds.dialogBody);
        // 拦截内容区域的点击，避免触发外层关闭
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // A view that already has a parent, such as one added by an earlier call, is not added
        // again; null adds nothing but still installs the listeners.
        if (contentView!=null && contentView.getParent()==null)
            contentLayout.addView(contentView);
    }

    public void makeTransparent()
    {
        FrameLayout contentLayout=(FrameLayout) findViewById(AppResources.ResIds.dialogBody);
        contentLayout.setBackgroundColor(Color.argb(0,0,0,0));

        RelativeLayout container=(RelativeLayout) findViewById(AppResources.ResIds.dialogMask);
        container.setBackgroundColor(Color.argb(0,0,0,0));
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, AppResources.Styles.centerDialog);
        initWindow();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow();
    }



    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
