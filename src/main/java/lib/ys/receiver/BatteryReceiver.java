/*
 * Listens for battery-change broadcasts: register() subscribes this receiver to
 * ACTION_BATTERY_CHANGED on the held Context, and subclasses supply onReceive.
 */
package lib.ys.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** 电池电量监听器 */
public abstract class BatteryReceiver extends BaseReceiver
{
	public BatteryReceiver(Context context)
	{
		super(context);
	}

	@Override
	public void register()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		context.registerReceiver(this, filter);
	}
}
