/*
 * Extends ShareResponse with a platform-to-integer map, a platform and an id string, which this
 * class never assigns; the constructor only hands the JSON to the superclass.
 */
package app.share;

import java.util.Map;

import org.json.JSONObject;

import social.share.platform.SharePlatform;
import social.share.sdk.net.response.ShareResponse;

public class ShareMultiResponse extends ShareResponse {
	public Map<SharePlatform, Integer> infoMap;

	public SharePlatform shareUser;
	public String weiboId;

	public ShareMultiResponse(JSONObject json) {
		super(json);
	}

	@Override
	public String toString() {
		// shareUser is left out of the string, and any null field prints as null.
		return "ShareMultiResponse [mInfoMap=" + infoMap + ", mWeiboId="
				+ weiboId + ", mMsg=" + msg + ", mStCode=" + stCode
				+ "]";
	}

}
