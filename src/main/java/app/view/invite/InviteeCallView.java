/*
 * Invitee side of a call with two pages, 0 calling and 1 call timer, that joins through the
 * AvManager player without a room id right after setup. Playing a remote stream marks the calling
 * page connected, and shrink and expand switch between the two pages.
 */
package app.view.invite;

import android.content.Context;
import android.os.Bundle;

import app.av.AvManager;
import app.view.base.BaseCallView;
import app.av.overlay.caller.CallTimerOverlay;
import app.av.overlay.caller.CallingOverlay;

import lib.av.model.AVInfo;

public class InviteeCallView extends BaseCallView
{
	private CallingOverlay controlView;
	
	public InviteeCallView(Context context, Bundle... params)
	{
		super(context, params);
	}
	
	@Override
	protected void initData(Bundle... params)
	{
		super.initData(params);
		
        // controlView has no field initializer, so this assignment, made during the superclass
        // constructor, is kept.
        addPage(controlView = new CallingOverlay(getContext(), params));
		addPage(new CallTimerOverlay(getContext(), params));
	}
	
	@Override
	public void setupViews()
	{
		super.setupViews();
		
		joinRoom(false);
		controlView.setIsInviter(true);
	}
	
	@Override
	public void playStream(String streamID)
	{
		super.playStream(streamID);
		((CallingOverlay) getPage(0)).onCallConnected();
	}
	
	@Override
	public void joinRoom(boolean canTalk)
	{
		login();
		
		AvManager.getPlayer().start(
			getInfo().getString(AVInfo.ProfileField.user_id),
			null,
			null,
			null);
	}
	
	@Override
	public void shrink()
	{
		setCurrentItem(0);
	}
	
	@Override
	public void expand()
	{
		setCurrentItem(1);
	}
}
