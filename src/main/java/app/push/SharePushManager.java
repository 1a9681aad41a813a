/*
 * Singleton that sets up JPush and JShare, drives a share board, and keeps the push alias in step
 * with login and logout. init stores a context and starts both SDKs. login2 and logout post alias
 * changes to aliasHandler, which calls JPushInterface.setAlias. A click on the share board goes
 * through shareCallback to JShareInterface.share, and the outcome reaches platformListener, which
 * shows it as a toast through toastHandler. Both handlers retry every second while context is
 * still null.
 */
package app.push;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.PlatformConfig;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.android.utils.Logger;
import cn.jiguang.share.facebook.Facebook;
import cn.jiguang.share.facebook.messenger.FbMessenger;
import cn.jiguang.share.jchatpro.JChatPro;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.twitter.Twitter;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;
import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import lib.jpush.share.ShareBoard;
import lib.jpush.share.ShareBoardListener;
import lib.jpush.share.ShareItem;
import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.util.StringUtils;

public class SharePushManager
{
	private static final String TAG = "b";
	private static SharePushManager instance;
	/**
	 * Set by init, or fetched again by either handler while it is null; used for toasts and
	 * setAlias.
	 */
	private Context context;
	/**
	 * onItemClick shares only while this equals 9, its initial value.
	 */
	private int shareStatus = 9;

	private ProgressDialog progressDialog;
	/**
	 * Built on the first initShare call and reused afterwards.
	 */
	private ShareBoard shareManager;

	// Used as the message "what" of pending alias updates
	private int messageSeq;

	// Maps a JShare platform name to the resource keys of its share board entry
	public static ShareItem buildShareItem(String platformFlag)
	{
		// A platform not listed below keeps its raw name as label and gets no icon. platformFlag
		// must be non-null, because the first comparison dereferences it. Example: Wechat.Name
		// yields label key jiguang_socialize_text_weixin_key, icon jiguang_socialize_wechat, and
		// flag Wechat.Name.
		String name = platformFlag;
		String flag = platformFlag;
		String iconTitle = "";

		if(platformFlag.equals(Wechat.Name))
		{
			name = "jiguang_socialize_text_weixin_key";
			iconTitle = "jiguang_socialize_wechat";
		}
		else if(platformFlag.equals(WechatMoments.Name))
		{
			name = "jiguang_socialize_text_weixin_circle_key";
			iconTitle = "jiguang_socialize_wxcircle";
		}
		else if(platformFlag.equals(WechatFavorite.Name))
		{
			name = "jiguang_socialize_text_weixin_favorite_key";
			iconTitle = "jiguang_socialize_wxfavorite";
		}
		else if(platformFlag.equals(SinaWeibo.Name))
		{
			name = "jiguang_socialize_text_sina_key";
			iconTitle = "jiguang_socialize_sina";
		}
		else if(platformFlag.equals(SinaWeiboMessage.Name))
		{
			// Uses the same icon as plain Sina Weibo; only the label differs.
			name = "jiguang_socialize_text_sina_msg_key";
			iconTitle = "jiguang_socialize_sina";
		}
		else if(platformFlag.equals(QQ.Name))
		{
			name = "jiguang_socialize_text_qq_key";
			iconTitle = "jiguang_socialize_qq";
		}
		else if(platformFlag.equals(QZone.Name))
		{
			name = "jiguang_socialize_text_qq_zone_key";
			iconTitle = "jiguang_socialize_qzone";
		}
		else if(platformFlag.equals(Facebook.Name))
		{
			name = "jiguang_socialize_text_facebook_key";
			iconTitle = "jiguang_socialize_facebook";
		}
		else if(platformFlag.equals(FbMessenger.Name))
		{
			name = "jiguang_socialize_text_messenger_key";
			iconTitle = "jiguang_socialize_messenger";
		}
		else if(Twitter.Name.equals(platformFlag))
		{
			name = "jiguang_socialize_text_twitter_key";
			iconTitle = "jiguang_socialize_twitter";
		}
		else if(platformFlag.equals(JChatPro.Name))
		{
			name = "jiguang_socialize_text_jchatpro_key";
			iconTitle = "";
		}
		// The icon title fills both icon slots, and flag always stays the unmodified platform
		// name.
		return ShareBoard.createItem(name, flag, iconTitle, iconTitle, 0);
	}

	private SharePushManager()
	{
	}

	public static SharePushManager getInstance()
	{
		if(instance == null)
			instance = new SharePushManager();
		return instance;
	}

	/**
	 * The board and its items come from the first activity passed in. Later calls ignore their
	 * activity and only show the existing board. Items follow the order of
	 * JShareInterface.getPlatformList, and a null list leaves the board empty.
	 */
	private void initShare(Activity activity)
	{
		if(shareManager == null)
		{
			shareManager = new ShareBoard(activity);

			List<String> platformList = JShareInterface.getPlatformList();
			if(null != platformList)
				for(String platform : platformList)
				{
					ShareItem shareItem = buildShareItem(platform);
					shareManager.addItem(shareItem);
				}
			shareManager.setListener(shareCallback);
		}
		shareManager.show();
	}

	/**
	 * Stores the current context for both handlers, then starts JPush with the given debug flag
	 * and JShare with WeChat and QQ credentials.
	 */
	public void init(boolean debug)
	{
		PlatformConfig platformConfig = new PlatformConfig()
				.setWechat("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
				.setQQ("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		context = AppEx.getCurrentContext();
		JPushInterface.setDebugMode(debug);
		JPushInterface.init(context);

		JShareInterface.init(context, platformConfig);
	}

	/**
	 * Always posts uId as the alias, whether or not it differs from the stored one; the comparison
	 * only logs. When a stored alias exists, uId must be non-null, because uId.equals is then
	 * evaluated.
	 */
	public void login2(final String uId)
	{
		String oldId = PushPrefs.getInstance().getString(PushPrefs.ALIAS_KEY);
		Logger2.logErrorLine(TAG, "login: old alias = " + oldId);
		Logger2.logErrorLine(TAG, "login: new id = " + uId);
		if(StringUtils.isEmpty(oldId) || !uId.equals(oldId))
		{
            Logger2.logErrorLine(TAG, "login()新版补丁");
		}
        // Posted with what = messageSeq so that a following logout can remove it while it is still
        // queued.
        aliasHandler.sendMessage(aliasHandler.obtainMessage(messageSeq, uId));
    }

	/**
	 * Example: with messageSeq 0, a queued login alias (what 0) is removed, then an empty alias is
	 * posted as what 1, and later login2 calls also use 1. Retried messages are reposted as what
	 * 0, so they can only be removed while messageSeq is 0.
	 */
	public void logout()
	{
		if(aliasHandler.hasMessages(messageSeq))
			aliasHandler.removeMessages(messageSeq);
        aliasHandler.sendMessage(aliasHandler.obtainMessage(++messageSeq, ""));
		PushPrefs.getInstance().clear();
	}

	/**
	 * The no-argument Handler constructor binds it to the looper of the thread that constructs the
	 * singleton. It shows message.obj as a short toast, then dismisses the progress dialog if that
	 * dialog is showing.
	 */
	private Handler toastHandler = new Handler()
	{
		public void handleMessage(Message message)
		{
			String data = (String) message.obj;
			if(context == null)
			{
				// Retry once a context is available
				Logger2.logErrorLine(TAG, "handleMessage context = null");
				context = AppEx.getCurrentContext();
				// Reposts the same text after 1000 ms, and keeps doing so until a context is
				// found.
				toastHandler.sendMessageDelayed(toastHandler.obtainMessage(0, data), 1000);
				return;
			}
			Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
			if(progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}
	};

	private ShareBoardListener shareCallback = new ShareBoardListener()
	{
		@Override
		public void onItemClick(ShareItem weItem, String platform)
		{
			// Builds share params with type 3, empty title and text, and a fixed URL, then reports
			// the result to platformListener.
			if(shareStatus == 9)
			{
				progressDialog.show();
				ShareParams shareParams = new ShareParams();
				String text = "";
				shareParams.setShareType(3);
				shareParams.setTitle("");
				shareParams.setText(text);
				shareParams.setShareType(3);
				shareParams.setUrl("www.baidu.com");

				JShareInterface.share(platform, shareParams, platformListener);
			}
		}
	};

	/**
	 * Each outcome posts its text to toastHandler. onError reads error.getMessage(), so it needs a
	 * non-null throwable.
	 */
	private PlatActionListener platformListener = new PlatActionListener()
	{

		@Override
		public void onError(Platform platform, int action, int errorCode, Throwable error)
		{
			Logger.e(TAG, "error:" + errorCode + ",msg:" + error);
			if(toastHandler != null)
			{
				Message message = toastHandler.obtainMessage();
				message.obj = "分享失败:" + error.getMessage() + "---" + errorCode;
				toastHandler.sendMessage(message);
			}
		}

		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> data)
		{
			if(toastHandler != null)
			{
				Message message = toastHandler.obtainMessage();
				message.obj = "分享成功";
				toastHandler.sendMessage(message);
			}
		}

		@Override
		public void onCancel(Platform platform, int action)
		{
			if(toastHandler != null)
			{
				Message message = toastHandler.obtainMessage();
				message.obj = "分享取消";
				toastHandler.sendMessage(message);
			}
		}
	};

	/**
	 * Uses the same null-context retry as toastHandler, then sets the alias; the empty string
	 * posted by logout is passed through unchanged.
	 */
	private Handler aliasHandler = new Handler()
	{
		public void handleMessage(Message message)
		{
			String alias = (String) message.obj;
			if(context == null)
			{
				// Retry once a context is available
				Logger2.logErrorLine(TAG, "handleMessage context = null");
				context = AppEx.getCurrentContext();
				aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(0, alias), 1000);
				return;
			}
			// Each call gives setAlias a fresh random int as its sequence number.
			Random random = new Random();
			JPushInterface.setAlias(context, random.nextInt(), alias);
		}
	};
}
