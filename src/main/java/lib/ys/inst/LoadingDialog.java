/*
 * Full-width loading dialog with a half-dimmed background and a loading animation. The animation
 * starts in onStart and stops in onStop; its view is looked up in findViews. The dialog always
 * registers itself as its own cancel and dismiss listener and forwards each event to the listener
 * a caller supplied, if that is not the dialog itself.
 */
package lib.ys.inst;

import android.content.Context;
import android.content.DialogInterface;

import lib.ut.AppResources;
import lib.ys.decor.LoadingAnimation;
import lib.ys.layout.MatchWidthBase;

public class LoadingDialog extends MatchWidthBase implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

	private LoadingAnimation loader;
	private DialogInterface.OnCancelListener cancelListener;
	private DialogInterface.OnDismissListener dismissListener;
	
	public LoadingDialog( Context context ) {
		super(context);
		
		setCancelable(false);
		setCanceledOnTouchOutside(true);
		setDimAmount(0.5f);
	}
	
	@Override
	public void setupListeners() {
		// These calls go through the overrides below, so both stored listeners start out as this
		// dialog and no event is forwarded until a caller sets another.
		setOnCancelListener(this);
		setOnDismissListener(this);
	}
	
	@Override
	public void onRelease() {
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// loader stays null if findViews found no loading_view, so start and stop are skipped.
		if( loader != null )
			loader.stop();
	}
	
	@Override
	public int getContentViewId() {
		return AppResources.LayoutResources.loading_dialog;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if( loader != null )
			loader.start();
	}
	
	@Override
	public void findViews() {
		loader = (LoadingAnimation)findViewById(AppResources.IdResources.loading_view);
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Skipping when the stored listener is this dialog avoids calling onCancel on itself
		// without end.
		if( cancelListener != this )
			cancelListener.onCancel(dialog);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if( dismissListener != this )
			dismissListener.onDismiss(dialog);
	}

	@Override
	public void setOnCancelListener( DialogInterface.OnCancelListener listener ) {
		super.setOnCancelListener(this);	// Only this listener will be invoked actually.
		// The caller's listener is kept here and receives events forwarded from onCancel.
		this.cancelListener = listener;
	}

	@Override
	public void setOnDismissListener( DialogInterface.OnDismissListener listener ) {
		super.setOnDismissListener(this);	// Only this listener will be invoked actually.
		// The caller's listener is kept here and receives events forwarded from onDismiss.
		this.dismissListener = listener;
	}

}
