/*
 * Call view that plays remote streams through the AvManager player rather than the publisher, and
 * adds no streams layout. It maps bus events to playing, stopping and joining, and always joins
 * without talk.
 */
package app.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import app.av.AvManager;

public abstract class BaseCallView extends StreamBaseView
{
	public BaseCallView(Context context, Bundle... params)
	{
		super(context, params);
	}
	
	private int toPx(int designPx)
	{
		return fitPx(designPx);
	}
	
	private int toSmallPx(int designPx)
	{
		return (int) (fitPx(designPx) * 0.3f);
	}
	
	@Override
	public void onEvent(int eventId, Object data)
	{
		// 3: play a stream, 4: stop a stream, 5: join the room
		if (eventId == 3)
		{
			playStream((String) data);
		}
		else if (eventId == 4)
		{
			AvManager.getPlayer().stopPlaying((String) data);
		}
		else if (eventId == 5)
		{
			joinRoom(false);
		}
	}
	
	@Override
	public void playStream(String streamID)
	{
		AvManager.getPlayer().startPlaying(streamID, null);
	}
	
	@Nullable
	@Override
	protected View getLayoutStreams()
	{
		// Null makes StreamBaseView skip adding a streams layout to layout_streams.
		return null;
	}
	
	@Override
	public void switchToVideo()
	{
		
	}
}
