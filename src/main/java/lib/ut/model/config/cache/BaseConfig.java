/*
 * Template for loading one config. loadConfig first parses the text saved under "single_config" in
 * the subclass's storage, and falls back to the raw resource text from getConfigType when that
 * parse fails; it then sends the subclass's request. The reply goes through parseResponse, which
 * hands the text on only if it parsed, and onSuccess stores that text for the next load.
 * Subclasses supply the request, storage, parser, raw resource and timestamp key. The
 * RequestExecutor is created on the first enqueue and reused; cancel and updateProgress act on it
 * only after that.
 */
package lib.ut.model.config.cache;

import android.support.annotation.RawRes;

import lib.base.Logger2;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.network.NetworkCallback;
import lib.ys.prefs.PreferenceModel;
import lib.ys.resource.ResourceUtil;
import lib.ys.util.JsonUtils;

import app.net.RequestExecutor;
import app.net.error.NetException;
import app.net.request.Callback;
import app.net.request.Request;
import app.net.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 先解析本地保存的config，失败时解析内置文本，然后请求服务器并保存最新文本
 */

public abstract class BaseConfig implements NetworkCallback {

    protected static final String TIMESTAMP_KEY = "timestamp";
    protected static final String TIME_KEY = "time";

    /**
     * Simple class name of the concrete subclass, used as the log tag.
     */
    protected final String tag = getClass().getSimpleName();
    private RequestExecutor listener;

    public BaseConfig() {
    }

    @RawRes
    protected abstract int getConfigType();

    protected abstract void parseConfig(String text) throws JSONException;

    protected abstract PreferenceModel getStorage();

    protected abstract String getTimestampKey();

    private String loadCachedConfig() {
        return ResourceUtil.getRawText(getConfigType());
    }

    /**
     * Runs the subclass parser and turns any exception into false, so a text the parser rejects is
     * only logged and loadConfig can try the next source.
     */
    private boolean parseNative(String text) {
        try {
            parseConfig(text);
            return true;
        } catch (Exception e) {
            Logger2.logErrorLineWithCause(tag, "parseNative " + "error config", e);
            return false;
        }
    }

    protected abstract Request createRequest();

    @Override
    public void onProgress(int what, float progress, long bytesWritten) {

    }

    /**
     * Returns the raw text only when it parses, so a bad reply reaches onSuccess as null and the
     * stored copy stays as it was.
     */
    @Override
    public Object parseResponse(int what, Response response) throws JSONException {
        String text = response.getMessage();
        return parseNative(text) ? text : null;
    }

    @Override
    public void onError(int what, NetException error) {
        Logger2.logError(tag, "onNetworkError(): " + "what = [" + what + "], " + "error = [" + error
                .getMessage() + "]");
    }

    @Override
    public void cancel() {
        if (listener != null) listener.cancel();
    }

    /**
     * Returns the reply's timestamp when it differs from the one saved under getTimestampKey, and
     * an empty string when the two match or the text is not JSON.
     */
    protected String filterNewConfig(String text) {
        try {
            String timestamp = JsonUtils.getString(new JSONObject(text), TIMESTAMP_KEY);
            // 已经是最新，使用缓存值
            if (timestamp.equals(ConfigPrefs
                    .getInstance().getString(getTimestampKey()))) return "";
            return timestamp;
        } catch (JSONException e) {
            Logger2.logErrorLineWithCause(tag, "checkNew", e);
            return "";
        }
    }

    @Override
    public void onSuccess(int what, Object message) {
        // 保存服务器最新值
        if (message != null) {
            getStorage().put("single_config", message);
        }
    }

    @Override
    public void request(int what, Request request) {
        enqueue(what, request, this);
    }

    public void loadConfig() {
        Logger2.logErrorLine(tag, "parseNative " + "run single_config " + getStorage()
                .getString("single_config"));
        if (!parseNative(getStorage().getString("single_config"))) {
            Logger2.logErrorLine(tag, "parseNative " + "single_config");
            parseNative(loadCachedConfig());
        }
        request(0, createRequest());
    }

    @Override
    public void updateProgress(int requestCode) {
        if (listener != null) listener.updateProgress(requestCode);
    }

    @Override
    public void enqueue(int requestCode, Request r, Callback callback) {
        if (listener == null) {
            listener = new RequestExecutor(getClass().getName(), this);
        }
        listener.enqueue(requestCode, r, callback);
    }

}
