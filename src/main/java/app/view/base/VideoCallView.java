/*
 * Call view with a remote video surface that uses the AvManager publisher and switches overlay
 * pages on shrink and expand. Before started is set, shrink sizes the surface to its full 95 by
 * 154 design box with its margins and shows page 1. In that state expand shrinks the box to 30
 * percent and shows page 2. Once started is set, they only switch to page 3 or 4.
 */
package app.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.TextureView;
import android.view.View;

import app.av.AvManager;
import app.av.ResIds;

public abstract class VideoCallView extends StreamBaseView
{
	private static final int WIDTH = 95,
							HEIGHT = 154,
							TOP_MARGIN = 19,
							RIGHT_MARGIN = 14;
	
	protected TextureView streamView;
	/**
	 * Set by subclasses when talking begins; it chooses between the pre-call and in-call page
	 * indices.
	 */
	protected boolean started;
	
	public VideoCallView(Context context, Bundle... params)
	{
		super(context, params);
	}
	
	private int toPx(int designPx)
	{
		return fitPx(designPx);
	}
	
	private int toSmallPx(int designPx)
	{
		// The result is truncated toward zero, so if fitPx(95) is 190 this gives 57.
		return (int) (fitPx(designPx) * 0.3f);
	}
	
	@Override
	public void initViews()
	{
		super.initViews();
		
		// Looked up after super.initViews has placed the streams layout, so an id inside that
		// layout can be found.
		streamView = (TextureView) findView(ResIds.id.texture_view_stream);
	}
	
	@Nullable
	@Override
	protected View getLayoutStreams()
	{
		View view = inflate(getContext(), ResIds.layout.layout_stream_views, null);
		fit(view);
		
		return view;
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
			AvManager.getPublisher().stopPlaying((String) data);
		}
		else if (eventId == 5)
		{
			// A Boolean payload decides whether the user joins able to talk; with no payload the
			// user joins listen-only.
			if (data != null)
				joinRoom((Boolean) data);
			else
				joinRoom(false);
		}
	}
	
	@Override
	public void playStream(String streamID)
	{
		AvManager.getPublisher().startPlaying(streamID, streamView);
	}
	
	@Override
	public void shrink()
	{
		if (started)
		{
			setCurrentItem(3);
		}
		else
		{
			LayoutParams lps = (LayoutParams) streamView.getLayoutParams();
			lps.width = toPx(WIDTH);
			lps.height = toPx(HEIGHT);
			lps.rightMargin = toPx(RIGHT_MARGIN);
			lps.topMargin = toPx(TOP_MARGIN);
			streamView.setLayoutParams(lps);
			
			setCurrentItem(1);
		}
	}
	
	@Override
	public void expand()
	{
		if (started)
		{
			setCurrentItem(4);
		}
		else
		{
			LayoutParams lps = (LayoutParams) streamView.getLayoutParams();
			lps.width = toSmallPx(WIDTH);
			lps.height = toSmallPx(HEIGHT);
			lps.rightMargin = toSmallPx(RIGHT_MARGIN);
			lps.topMargin = toSmallPx(TOP_MARGIN);
			streamView.setLayoutParams(lps);
			
			setCurrentItem(2);
		}
	}
}
