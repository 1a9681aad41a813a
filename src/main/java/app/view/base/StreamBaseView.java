/*
 * Base view for a call that reads the profile from the first Bundle, hands it to AvManager once
 * the pages are set up, and handles EventBus events while attached. Each hook calls super first,
 * so the page list exists before subclasses add pages, and the pages container is found before the
 * optional streams layout goes into layout_streams. Detaching clears the pages, stops streaming
 * and unregisters from the bus.
 */
package app.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import app.av.AvManager;
import app.av.EventBus;
import app.av.ResIds;
import app.av.ui.ViewPagerContainer;

import lib.av.model.AVInfo;

public abstract class StreamBaseView extends ViewPagerContainer implements EventBus.EventHandler
{
	private AVInfo info;
	private TextureView previewView;
	private RelativeLayout streamsContainer;
	
	public StreamBaseView(Context context, Bundle... params)
	{
		super(context, params);
	}
	
	@Override
	public void initViews()
	{
		super.initViews();
		
		previewView = (TextureView) findView(ResIds.id.texture_view_preview);
		streamsContainer = (RelativeLayout) findView(ResIds.id.layout_streams);
		View streamsView = getLayoutStreams();
		if (streamsView != null)
		{
			streamsContainer.addView(streamsView);
		}
	}
	
	@Override
	protected void initData(Bundle... params)
	{
		super.initData(params);
		
		if (params == null || params.length == 0)
		{
			return;
		}
		
		// The profile is read as a serialized AVInfo stored under the key profile.
		info = (AVInfo) params[0].getSerializable("profile");
	}
	
	@Override
	protected void setupViews()
	{
		super.setupViews();
		
		AvManager.setAvInfo(getInfo());
	}
	
	protected AVInfo getInfo()
	{
		return info;
	}
	
	protected View getPreview()
	{
		return previewView;
	}
	
	protected void login()
	{
		// Signs in with the profile's user id, name and debug flag; subclasses call this first in
		// joinRoom.
		AvManager.init2(
			getContext(),
			info.getString(AVInfo.ProfileField.user_id),
			info.getString(AVInfo.ProfileField.user_name),
			info.getBoolean(AVInfo.ProfileField.debug));
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		EventBus.getInstance().register(this);
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		AvManager.stopStreaming();
		EventBus.getInstance().unregister(this);
	}
	
	@Nullable
	protected abstract View getLayoutStreams();
	
	public abstract void playStream(String streamID);
	
	public abstract void joinRoom(boolean canTalk);
	
	public abstract void switchToVideo();
	
	public abstract void shrink();
	
	public abstract void expand();
}
