/*
 * Host-side call view whose pages are 0 host, 1 host control, 2 empty, 3 calling and 4 call timer.
 * Unlike the audio view it does not join on setup. Joining happens on event 5 with the room id
 * from the profile, and the talk flag decides both started and the first page shown.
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
import app.av.overlay.host.HostOverlay;

import lib.av.model.AVInfo;

public class PreviewCallView extends VideoCallView
{
	public PreviewCallView(Context context, Bundle... params)
	{
		super(context, params);
	}
	
	@Override
	protected void initData(Bundle... params)
	{
		super.initData(params);
		
        addPage(new HostOverlay(getContext(), params));
        addPage(new HostControlOverlay(getContext(), params));
		addPage(new EmptyOverlay(getContext(), params));
		addPage(new CallingOverlay(getContext(), params));
		addPage(new CallTimerOverlay(getContext(), params));
	}
	
	@Override
	public void onEvent(int eventId, Object data)
	{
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
		
		// Once talking has started, each newly played stream turns the camera off and sends a room
		// notice.
		if (started)
		{
			AvManager.getDeviceController().setCameraEnabled(false);
			AvManager.sendRoomNotice();
		}
	}
	
	@Override
	public void joinRoom(boolean canTalk)
	{
		login();
		
		started = canTalk;
		AvManager.getPublisher().start(
			getInfo().getString(AVInfo.ProfileField.user_id),
			getInfo().getString(AVInfo.ProfileField.room_id),
			getPreview(),
			canTalk ? RoomIds.switchVoiceCmdJson() : null);
		
		// Joins with talk land on the calling page 3, and listen-only joins land on the host
		// control page 1.
		setCurrentItem(canTalk ? 3 : 1);
	}
	
	@Override
	public void switchToVideo()
	{
		started = true;
		HostControlOverlay overlay = (HostControlOverlay) getPage(1);
		overlay.switchToVideo();
		
		setCurrentItem(3);
		((CallingOverlay) getPage(3)).onCallConnected();
	}
}
