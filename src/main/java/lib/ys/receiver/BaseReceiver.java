/*
 * Base for broadcast receivers that keep the Context they are given, so a subclass's register()
 * and unregister() act on the same Context.
 */
package lib.ys.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;

public abstract class BaseReceiver extends BroadcastReceiver
{
	protected Context	context;

	public BaseReceiver(Context context)
	{
		super();

		this.context = context;
	}

	/**
	 * 注销该监听器
	 */
	public void unregister()
	{
		context.unregisterReceiver(this);
	}

	/** 注册监听器 */
	public abstract void register();

}
