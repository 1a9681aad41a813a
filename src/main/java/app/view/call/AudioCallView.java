/*
 * Call view that joins without a room id as soon as it is set up, and opens on the invite page.
 * Pages are indexed 0 invite, 1 host control, 2 empty, 3 calling and 4 call timer. The base
 * class's shrink and expand and this class's handlers switch by these indices.
 */
package app.view.call;

import android.content.Context;
import android.os.Bundle;

import app.av.AvManager;
import app.room.RoomIds;
import app.view.base.VideoCallView;
import app.av.overlay.caller.CallTimerOverlay;
import app.av.overlay.caller.CallingOverlay;
import app.av.overlay.host.EmptyOverlay;
import app.av.overlay.host.HostControlOverlay;
import app.av.overlay.host.InviteOverlay;

import lib.av.model.AVInfo;

public class AudioCallView extends VideoCallView
{
	public AudioCallView(Context context, Bundle... params)
	{
		super(context, params);
	}
	
	@Override
	protected void initData(Bundle... params)
	{
		super.initData(params);
		
		addPage(new InviteOverlay(getContext(), params));
		addPage(new HostControlOverlay(getContext(), params));
		addPage(new EmptyOverlay(getContext(), params));
		addPage(new CallingOverlay(getContext(), params));
		addPage(new CallTimerOverlay(getContext(), params));
	}
	
	@Override
	public void setupViews()
	{
		super.setupViews();
		
		joinRoom(false);
	}
	
	@Override
	public void onEvent(int eventId, Object data)
	{
		// For event 3 the base class dispatches to this class's playStream, which moves to page 1
		// before the call time is shown.
		super.onEvent(eventId, data);
		
		// 3: a stream started playing
		if (eventId == 3)
		{
			HostControlOverlay control = (HostControlOverlay) getPage(1);
			control.setCallTimeVisible(true);
		}
	}
	
	@Override
	public void playStream(String streamID)
	{
		super.playStream(streamID);
		
		if (!started)
		{
			setCurrentItem(1);
		}
	}
	
	@Override
	public void joinRoom(boolean canTalk)
	{
		login();
		
		AvManager.getPublisher().start(
			getInfo().getString(AVInfo.ProfileField.user_id),
			null,
			getPreview(),
			canTalk ? RoomIds.switchVoiceCmdJson() : null);
	}
	
	@Override
	public void switchToVideo()
	{
		// With started set, later shrink and expand switch to pages 3 and 4 without resizing the
		// stream.
		started = true;
		HostControlOverlay overlay = (HostControlOverlay) getPage(1);
		overlay.switchToVideo();
		
		setCurrentItem(3);
		((CallingOverlay) getPage(3)).onCallConnected();
	}
}
