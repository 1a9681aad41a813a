/*
 * A full-width, centred dialog whose base layout holds a close button and a content frame that
 * subclasses fill. The constructors set the window gravity and base layout at once. attachContent
 * wires the close button when asked and moves the given view out of any earlier parent before
 * adding it to the frame. onCreate then stretches the window to the screen width.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.sns.R;
import app.sns.ui.util.ScreenUtil;

public class BaseDialog extends Dialog {

  public BaseDialog(Context context) {
    super(context, R.style.full_screen_dialog);
    initWindow();
  }

  public BaseDialog(Context context, int themeResId) {
    super(context, themeResId);
    initWindow();
  }

  private void initWindow() {
    getWindow().setGravity(Gravity.CENTER);
    setContentView(R.layout.dialog_base);
  }

  private void bindCloseButton() {
    findViewById(R.id.base_dialog_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        BaseDialog.this.dismiss();
      }
    });
  }

  protected void setCustomView(View view) {
    attachContent(view, true);
  }

  protected void attachContent(View view, boolean hasBtn) {
    if (hasBtn) {
      // Each attachContent call with hasBtn set installs a fresh dismiss listener, replacing the
      // previous one.
      bindCloseButton();
    }
    FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.base_dialog_content);
    // Setting a listener, even an empty one, makes the frame clickable, so taps on the content are
    // consumed by the frame itself.
    frameLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    // A null view still wires the button and frame but adds nothing.
    if (view != null) {
      // A view shown before is taken from its old frame first, so a dialog can be shown again.
      if (view.getParent() instanceof ViewGroup) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      frameLayout.addView(view);
    }
  }

  /**
   * 更改dialog 布局的位置
   */
  public void setDialogGravity(int gravity) {
    getWindow().setGravity(gravity);
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WindowManager.LayoutParams params = getWindow().getAttributes();
    // onCreate runs on the first show, so this screen width overrides any width the theme gives
    // the window.
    params.width = ScreenUtil.getScreenWidth(getContext());
    getWindow().setAttributes(params);
  }

  @Override
  public void show() {
    super.show();
  }
}
