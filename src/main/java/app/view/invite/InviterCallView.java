/*
 * Inviter side of a call with pages 0 caller, 1 calling and 2 call timer. Joining happens on event
 * 5, uses the profile's room id and goes straight to the connected calling page.
 */
package app.view.invite;

import android.content.Context;
import android.os.Bundle;

import app.av.AvManager;
import app.view.base.BaseCallView;
import app.av.overlay.caller.CallTimerOverlay;
import app.av.overlay.caller.CallerOverlay;
import app.av.overlay.caller.CallingOverlay;

import lib.av.model.AVInfo;

public class InviterCallView extends BaseCallView
{
	/**
	 * Page to restore on shrink. It starts at 0, so a shrink before any expand shows the caller
	 * page, and a second expand in a row saves page 2 itself.
	 */
	private int savedItem;
	
	public InviterCallView(Context context, Bundle... params)
	{
		super(context, params);
	}
	
	@Override
	protected void initData(Bundle... params)
	{
		super.initData(params);
		
		addPage(new CallerOverlay(getContext(), params));
		addPage(new CallingOverlay(getContext(), params));
		addPage(new CallTimerOverlay(getContext(), params));
	}
	
	@Override
	public void joinRoom(boolean canTalk)
	{
		login();
		
		AvManager.getPlayer().start(
			getInfo().getString(AVInfo.ProfileField.user_id),
			getInfo().getString(AVInfo.ProfileField.room_id),
			null,
			null);
		
		setCurrentItem(1);
		((CallingOverlay) getPage(1)).onCallConnected();
	}
	
	@Override
	public void shrink()
	{
		setCurrentItem(savedItem);
	}
	
	@Override
	public void expand()
	{
		savedItem = getCurrItem();
		setCurrentItem(2);
	}
}
