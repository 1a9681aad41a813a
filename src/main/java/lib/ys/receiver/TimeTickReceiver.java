/*
 * Listens for the system clock tick: register() subscribes this receiver to ACTION_TIME_TICK,
 * which the system sends once a minute, and subclasses supply onReceive.
 */
package lib.ys.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** 系统时钟监听器 */
public abstract class TimeTickReceiver extends BaseReceiver
{
	public TimeTickReceiver(Context context)
	{
		super(context);
	}

	@Override
	public void register()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		context.registerReceiver(this, filter);
	}

}
