/*
 * Returns unbuilt Notification.Builders that open the given intent as an activity when tapped and
 * cancel themselves; one shows custom RemoteViews with lights only, the other a title and text
 * with sound and lights.
 */
package lib.ut.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.widget.RemoteViews;

public class NotificationUtil {

	public static Notification.Builder buildNotificationWithViews(
			Context context, Intent intent, @DrawableRes int smallIconId, RemoteViews views, String tickerText) {
		// Request code 0 with FLAG_UPDATE_CURRENT means a later call with an equal intent updates
		// the extras of the earlier PendingIntent instead of creating a separate one.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder = new Notification.Builder(context)
				.setAutoCancel(true)
				.setCustomContentView(views)
				.setContentIntent(contentIntent)
				.setSmallIcon(smallIconId)
				.setTicker(tickerText)
				.setWhen(System.currentTimeMillis())
				.setNumber(1)
				.setDefaults(Notification.DEFAULT_LIGHTS)
				.setOngoing(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android O a notification is shown only if a channel with this id was created in
			// NotificationManager before it is posted.
			builder.setChannelId("utou");
		}
		return builder;
	}
	public static Notification.Builder buildNotificationWithText(
			Context context, Intent intent, @DrawableRes int smallIconId, String title, String text, String tickerText) {
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder = new Notification.Builder(context)
				.setAutoCancel(true)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(contentIntent)
				.setSmallIcon(smallIconId)
				.setTicker(tickerText)
				.setWhen(System.currentTimeMillis())
				.setNumber(1)
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
				.setOngoing(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder.setChannelId("utou");
		}
		return builder;
	}
	
}
