/*
 * Turns JSON response strings into ApiResult or ApiListResult objects for banner, headline,
 * invite, main data, splash ad, service window and search models. Several parsers read the numeric
 * code, store it on the result and fill the list from the data array only when the code is 1000;
 * others delegate to the inherited parseList and parseObjectAt helpers with the data key. All
 * methods are static and hold no state, but parseNewBanners depends on the language setting in
 * ConfigPrefs. In the methods that build a JSONObject here, malformed input surfaces as a
 * JSONException from that constructor.
 */
package yt.co.app.parser;

import java.util.ArrayList;
import java.util.List;

import lib.ut.api.result.ApiListResult;
import lib.ut.api.result.ApiResult;
import lib.ut.model.SearchModel;
import lib.ut.prefs.ConfigPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yt.co.app.model.Banner;
import yt.co.app.model.BannerAction;
import yt.co.app.model.FourInvestAndTrade;
import yt.co.app.model.Headline;
import yt.co.app.model.Invite;
import yt.co.app.model.InviteResult;
import yt.co.app.model.MainData;
import yt.co.app.model.MainSplashAd;
import yt.co.app.model.NewBanner;
import yt.co.app.model.ServiceWindow;

public class ResponseParser extends lib.ut.api.ResponseParser {
    public static ApiResult<Banner> parseBanners(String respString) throws JSONException {
        ApiResult ret = new ApiResult();
        JSONObject jObj = new JSONObject(respString);
        int code = getInt(jObj, "code");
        ret.setCode(code);
        // Example: {"code":1000,"data":[...]} yields the code plus a Banner list; any other code
        // returns a result that carries only the code and no list.
        if (code == 1000) {
            setList(Banner.class, ret, getJSONArray(jObj, "data"));
        }
        return ret;
    }

    public static ApiResult<NewBanner> parseNewBanners(String respString) throws JSONException {
        ApiResult ret = new ApiResult();
        JSONObject jObj = new JSONObject(respString);
        int code = getInt(jObj, "code");
        ret.setCode(code);
        // The data object holds one array per language; the key is cn when ConfigPrefs reports
        // Chinese and en otherwise.
        String lang = "en";
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            lang = "cn";
        }
        if (code == 1000) {
            setList(NewBanner.class, ret, getJSONArray(jObj.optJSONObject("data"), lang));
        }
        return ret;
    }

    public static ApiResult<BannerAction> parseBannerActions(String respString) throws JSONException {
        ApiResult ret = new ApiResult();
        JSONObject jObj = new JSONObject(respString);
        int code = getInt(jObj, "code");
        ret.setCode(code);
        if (code == 1000) {
            setList(BannerAction.class, ret, getJSONArray(jObj, "data"));
        }
        return ret;
    }

    /**
     * Delegates to the inherited parseList, reading the list under the data key.
     */
    public static ApiResult<FourInvestAndTrade> parseFourInvestAndTrade(String respString) throws JSONException {
        return parseList(respString, FourInvestAndTrade.class, "data");
    }

    public static ApiResult<Headline> parseHeadlines(String respString) throws JSONException {
        return parseList(respString, Headline.class, "data");
    }

    public static ApiResult<Invite> parseInvites(String respString) throws JSONException {
        return parseList(respString, Invite.class, "data");
    }

    public static ApiListResult<InviteResult> parseInviteResult(String respString) throws JSONException {
        return parseObjectAt(respString, InviteResult.class, "data");
    }

    public static ApiListResult<MainData> parseMainData(String respString) throws JSONException {
        return parseObjectAt(respString, MainData.class, "data");
    }

    public static ApiListResult<MainSplashAd> parseMainSplashAd(String respString) throws JSONException {
        ApiListResult ret = new ApiListResult();
        // When checkError reports an error, ret is returned as checkError left it, and data is
        // never read.
        if (checkError(respString, ret)) return ret;
        JSONObject jobj = new JSONObject(respString);
        JSONObject jdata = jobj.optJSONObject("data");
        MainSplashAd result = new MainSplashAd();
        // The JSON keys are the toString values of the MainSplashAdLocale constants.
        JSONArray jsonArray1 = jdata.optJSONArray(MainSplashAd.MainSplashAdLocale.en.toString());
        List<String> list1 = new ArrayList<String>();
        // The null check in the loop condition turns a missing locale key into an empty list.
        // Example: data {"en":["a","b"]} gives en [a, b] and cn [].
        for (int i = 0; jsonArray1 != null && i < jsonArray1.length(); i++) {
            list1.add(jsonArray1.optString(i));
        }
        result.put(MainSplashAd.MainSplashAdLocale.en, list1);
        JSONArray jsonArray2 = jdata.optJSONArray(MainSplashAd.MainSplashAdLocale.cn.toString());
        List<String> list2 = new ArrayList<String>();
        for (int i = 0; jsonArray2 != null && i < jsonArray2.length(); i++) {
            list2.add(jsonArray2.optString(i));
        }
        result.put(MainSplashAd.MainSplashAdLocale.cn, list2);

        ret.setData(result);
        return ret;
    }

    public static ApiResult<ServiceWindow> parseServiceWindows(String respString) throws JSONException {
        return parseList(respString, ServiceWindow.class, "data");
    }

    public static ApiResult<SearchModel> parseSearchModels(String respString) throws JSONException {
        ApiResult ret = new ApiResult();
        JSONObject jObj = new JSONObject(respString);
        int code = getInt(jObj, "code");
        ret.setCode(code);
        if (code == 1000) {
            setList(SearchModel.class, ret, getJSONArray(jObj, "data"));
        }
        return ret;
    }
}
