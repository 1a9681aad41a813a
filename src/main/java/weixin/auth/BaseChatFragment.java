package weixin.auth;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import social.share.AuthListener;
import social.share.ShareConfig;
import social.share.platform.SharePlatform;
import social.share.task.TaskRunner;
import social.share.util.ShareLog;
import social.share.util.ShareUtils;
import weixin.message.AuthResponse;
import weixin.message.BaseResponse;
import weixin.message.ShareResponse;

/**
 * WeChat sign-in handler: sends the sign-in request through the WeChat API, turns the returned
 * code into tokens on the WeChat server and reports the result to the listener.
 */
public class BaseChatFragment {

    private static final String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";

    final TokenStore tokenStore;
    private final Context context;
    private final String appId;
    private final String appSecret;
    private final IWXAPI api;
    private final ResponseDispatcher dispatcher = new ResponseDispatcher(this);
    private AuthListener authListener;
    private Dialog loadingDialog;

    private final IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
            BaseResponse response;
            if (resp instanceof SendAuth.Resp) {
                AuthResponse auth = new AuthResponse();
                auth.code = ((SendAuth.Resp) resp).code;
                auth.state = ((SendAuth.Resp) resp).state;
                response = auth;
            } else {
                response = new ShareResponse();
            }
            response.errCode = resp.errCode;
            response.errStr = resp.errStr;
            response.transaction = resp.transaction;
            dispatcher.onResponse(response);
        }
    };

    public BaseChatFragment(Context context, String appId, String appSecret) {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
        tokenStore = new TokenStore(context);
        api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Signs in. Stored tokens answer at once; otherwise the request goes to WeChat, whose answer
     * comes back through {@link #handleIntent}.
     */
    public void authorize(AuthListener listener) {
        authListener = listener;
        if (tokenStore.isAuthorized()) {
            TaskRunner.runOnMain(new SuccessNotifier(this, listener, tokenStore.getTokens()));
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_auth";
        req.transaction = "auth" + System.currentTimeMillis();
        api.sendReq(req);
        handleIntent(new Intent());
    }

    /**
     * Hands WeChat's answers, which arrive with the given intent, to this handler.
     */
    public boolean handleIntent(Intent intent) {
        return api.handleIntent(intent, eventHandler);
    }

    void onAuthResponse(AuthResponse response) {
        if (authListener == null) {
            return;
        }
        if (response.errCode == 0) {
            TaskRunner.runOnMain(new DebugReportTask(this));
            StringBuilder url = new StringBuilder(TOKEN_URL)
                    .append("?appid=").append(appId)
                    .append("&secret=").append(appSecret)
                    .append("&code=").append(response.code)
                    .append("&grant_type=authorization_code");
            TaskRunner.runInBackground(new AuthResponseTask(this, url, authListener));
        } else if (response.errCode == -2) {
            authListener.onCancel(SharePlatform.WEIXIN, 0);
        } else {
            TaskRunner.runOnMain(new FailureNotifier(this, authListener, response.errStr));
        }
    }

    void onShareResponse(ShareResponse response) {
        ShareLog.info("weixin share answered " + response.errCode);
    }

    /**
     * The token fields of the WeChat server's answer.
     */
    Bundle parseAuthBundle(String text) {
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bundle.putString(key, json.optString(key));
            }
        } catch (Exception e) {
            ShareLog.error("bad token answer: " + text);
        }
        return bundle;
    }

    /**
     * Closes the loading dialog and, after a successful sign-in, uploads the tokens.
     */
    void applyAuthResult(Map result) {
        ShareUtils.dismissDialog(loadingDialog);
        if (result.get("errcode") == null && result.get("access_token") != null) {
            TaskRunner.runInBackground(new TokenUploadTask(this, result));
        }
    }

    Dialog getLoadingDialog() {
        if (loadingDialog == null && context instanceof Activity) {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setOnKeyListener(new BackKeyListener(this));
            dialog.setOnDismissListener(new DismissListener(this));
            loadingDialog = dialog;
        }
        ShareConfig.loadingDialog = loadingDialog;
        return loadingDialog;
    }

    /**
     * The WeChat tokens, kept in the app's preferences.
     */
    static class TokenStore {

        private static final String[] KEYS = {"access_token", "refresh_token", "expires_in", "openid", "unionid"};

        private final SharedPreferences prefs;

        TokenStore(Context context) {
            prefs = context.getSharedPreferences("weixin_tokens", Context.MODE_PRIVATE);
        }

        boolean isAuthorized() {
            return prefs.getString("access_token", null) != null;
        }

        Map<String, String> getTokens() {
            Map<String, String> map = new HashMap<>();
            for (String key : KEYS) {
                String value = prefs.getString(key, null);
                if (value != null) {
                    map.put(key, value);
                }
            }
            return map;
        }

        void saveTokens(Bundle bundle) {
            if (bundle.getString("access_token") == null) {
                return;
            }
            SharedPreferences.Editor editor = prefs.edit();
            for (String key : KEYS) {
                editor.putString(key, bundle.getString(key));
            }
            editor.apply();
        }
    }
}
