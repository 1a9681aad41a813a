/*
 * Posts and cancels notifications through a NotificationManager created lazily on first use from
 * the current context. On API 26 and above that same first call also registers one low-importance
 * channel, CHANNEL_ID, which builders must target for their notifications to show.
 */
package lib.ys.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import lib.base.AppEx;

public class NotificationUtils {
	private static NotificationManager notificationManager;
	
	private static NotificationChannel channel;
	
	public static final String CHANNEL_ID = "utou";
	public static final String CHANNEL_NAME = "app notification channel name！";
	
	public static void cancel(int id){
		getManager().cancel(id);
	}
	public static void cancelAll(){
		getManager().cancelAll();
	}
	
	private static NotificationManager getManager(){
		if(notificationManager == null){
			notificationManager = (NotificationManager) AppEx.getCurrentContext().getSystemService(Context.NOTIFICATION_SERVICE);
			if(Build.VERSION.SDK_INT >= 26){
				if(channel == null){
					channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
				}
				// Registration sits inside the null check, so the channel is created once per
				// process, by whichever of cancel, notify or buildAndNotify runs first.
				notificationManager.createNotificationChannel(channel);
			}
		}
		return notificationManager;
	}
	
	/**
	 * 构建并显示Notification
	 */
	public static Notification buildAndNotify(int id,Notification.Builder builder) {
		Notification notification = builder.build();
		// Posting with an id that is already showing replaces that notification; the built object
		// is returned so the caller can reuse it.
		notify(id, notification);
		return notification;
    }
	
	public static void notify(int id,Notification notification){
		getManager().notify(id, notification);
	}
}
