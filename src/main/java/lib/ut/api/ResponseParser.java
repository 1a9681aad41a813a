/*
 * Turns raw JSON response strings from the server into typed result objects and into shared
 * configuration singletons. Every method that returns an ApiResult or ApiListResult first runs
 * checkError or checkErrorAt, which puts a status code and a localized message on the response and
 * reports failure; only after that is the body mapped through the inherited evaluate, parseData
 * and parseListData helpers. The configuration parsers skip that check. They pick the cn or en
 * branch from the stored language preference and write into singletons such as GlConfig,
 * CityConfig or TopicHolder, so what they store depends on the language at call time. Checking a
 * session-expired code also fires a Dispatcher event and resyncs cookies.
 */
package lib.ut.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import lib.base.AppEx;
import lib.ys.model.ConfigBase;
import lib.ys.model.ConfigMap;
import lib.ys.network.resp.BaseResponse;
import lib.ys.util.StringUtils;
import lib.ut.api.result.ApiResult;
import lib.ut.api.result.ApiListResult;
import lib.ut.events.Dispatcher;
import lib.ut.model.Bid;
import lib.ut.model.BizOrder;
import lib.ut.model.CompanyTag;
import lib.ut.model.ContactUs;
import lib.ut.model.CoreTeam;
import lib.ut.model.CountryPrice;
import lib.ut.model.Demand;
import lib.ut.model.DemandServ;
import lib.ut.model.GroupVip;
import lib.ut.model.Profile;
import lib.ut.model.SubCompanyTag;
import lib.ut.model.TagEVal;
import lib.ut.model.Vip;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.ConfigManager;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ut.model.config.ServiceConfig;
import lib.ut.model.config.ContinentConfig;
import lib.ut.model.config.TagEvalHolder;
import lib.ut.model.config.Topic;
import lib.ut.model.config.TopicHolder;
import lib.ut.model.config.TopicListHolder;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ut.model.order.Order;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.CookieUtil;
import lib.ut.util.PicListHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser extends lib.ys.network.resp.ResponseParser {

    /**
     * Codes compared with the value that checkError and checkErrorAt read. Only SUCCESS counts as
     * success. SESSION_EXPIRED triggers the event and cookie resync in both checkers, while
     * SESSION_WARNING fires its own event only in checkErrorAt.
     */
    public @interface ResultCode {
        int SUCCESS = 1000;
        int SESSION_WARNING = 1001;
        int SESSION_EXPIRED = 60000;
    }

    /**
     * JSON keys that locate the payload sections; CN and EN select the language branch in the
     * configuration parsers.
     */
    public @interface DataKey {
        String CN = "cn";

        String EN = "en";

        String DATA = "data";

        String ID = "id";

        String NAME = "name";

        String DEMANDS = "demands";
        String ORDER_LIST = "order_list";

        String BIDS = "bids";

        String SERVICE = "service";

        String LOWER_LEVEL = "lower_level";

        String CONTACT_US = "contact_us";

        String COUNTRY_UNIT_PRICE = "country_unit_price";
        String SERVICE_LIST = "service_list";

        String USERINFO = "userinfo";

        String MAKE = "make";

        String PROJECT = "project";
    }

    /**
     * Keys that checkError and checkErrorAt read to fill in the response code and message.
     */
    public @interface ErrorKey {
        String ERROR_CODE = "error_code";

        String ERROR = "error";

        String ERROR_EN = "error_en";

        String CODE = "code";

        String MESSAGE = "message";

        String MESSAGE_EN = "message_en";

        String FAIL = "fail";

        String MSG = "msg";
    }

    /**
     * The top-level object is handed to parseData as a whole. When checkError reports a failure,
     * checkedJson returns null and that null is what gets passed on, with the code and message
     * already set on the result.
     */
    public static <T extends ConfigBase> ApiListResult<T> parseObject(String json, Class<T> clazz) throws JSONException {
        ApiListResult<T> result = new ApiListResult<>();

        JSONObject jsonObj = checkedJson(json, result);

        parseData(clazz, result, jsonObj);

        return result;
    }

    /**
     * Same as parseObject, but the model is read from the child object under dataKey rather than
     * from the whole response.
     */
    public static <T extends ConfigBase> ApiListResult<T> parseObjectAt(String json, Class<T> clazz, String dataKey) throws JSONException {
        ApiListResult<T> result = new ApiListResult<>();

        JSONObject jsonObj = checkedJson(json, result);
        parseData(clazz, result, getObject(jsonObj, dataKey));

        return result;
    }

    /**
     * The status is read from the caller-given errorKey through checkErrorAt instead of the usual
     * error_code/code pair, so a failure here can also fire the SESSION_WARNING event.
     */
    public static <T extends ConfigBase> ApiListResult<T> parseObjectAtWithFallback(String json, Class<T> clazz, String dataKey, String errorKey) throws JSONException {
        ApiListResult<T> result = new ApiListResult<>();

        JSONObject jsonObj = checkedJsonAt(json, result, errorKey);
        parseData(clazz, result, getObject(jsonObj, dataKey));

        return result;
    }

    /**
     * Unlike parseObject, this returns as soon as checkError reports a failure, so the body is
     * never parsed into a list. The array is taken from dataKey at the top level of the response,
     * not from inside "data".
     */
    public static <T extends ConfigBase> ApiResult<T> parseList(String json, Class<T> clazz, String dataKey) throws JSONException {
        ApiResult<T> result = new ApiResult<>();

        if (checkError(json, result)) {
            return result;
        }

        JSONObject jsonObj = new JSONObject(json);

        parseListData(clazz, result, getArray(jsonObj, dataKey));

        return result;
    }

    /**
     * Returns the raw "data" object unmapped. On failure or when "data" is absent, the result
     * keeps only its code and message.
     */
    public static ApiListResult<JSONObject> parseDataObject(String json) throws JSONException {
        ApiListResult<JSONObject> result = new ApiListResult<>();

        JSONObject jsonObj = checkedJson(json, result);

        if (jsonObj != null) {
            result.setData(jsonObj.optJSONObject(DataKey.DATA));
        }

        return result;
    }

    /**
     * The string is parsed twice on success: once inside checkError and once here for the returned
     * object.
     */
    public static JSONObject checkedJson(String json, BaseResponse result) throws JSONException {
        boolean hasError = checkError(json, result);

        if (hasError) {
            return null;
        } else {
            return new JSONObject(json);
        }
    }

    /**
     * Same as checkedJson, with the status code read from a caller-chosen key.
     */
    public static JSONObject checkedJsonAt(String json, BaseResponse result, String errorKey) throws JSONException {
        boolean hasError = checkErrorAt(json, result, errorKey);

        if (hasError) {
            return null;
        } else {
            return new JSONObject(json);
        }
    }

    /**
     * Synchronized so two concurrent calls cannot interleave their writes into the GlConfig
     * singleton. Each putConfigList or putTagEvalList throws when its key is missing, which stops
     * the method midway and leaves the entries stored before that point in place.
     */
    public static synchronized void parseConfig(String json, boolean init) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        JSONObject dataObj = jsonObj.getJSONObject(DataKey.DATA);

        if (dataObj == null) {
            return;
        }

        // parse configs according to the current language
        JSONObject obj;

        // If "data" has neither a cn nor an en branch, the configs are expected one level deeper,
        // under data.data.
        if (dataObj.has(DataKey.CN) || dataObj.has(DataKey.EN)) {
            if (ConfigPrefs.getInstance().isChineseLanguage()) {
                obj = dataObj.getJSONObject(DataKey.CN);
            } else {
                obj = dataObj.getJSONObject(DataKey.EN);
            }
        } else {
            obj = dataObj.getJSONObject(DataKey.DATA);
        }

        // contact us
        ContactUs contactUs = evaluate(ContactUs.class, getObject(dataObj, DataKey.CONTACT_US));
        // contact_us, country_unit_price and can_select_currency are read from the outer data
        // object, so they do not depend on the language branch.
        GlConfig.getInstance().put(GlConfig.ConfigKey.contact_us, contactUs);

        // services price per region
        CountryPrice countryUnitPrice = evaluate(CountryPrice.class, getObject(dataObj, DataKey.COUNTRY_UNIT_PRICE));
        GlConfig.getInstance().put(GlConfig.ConfigKey.country_unit_price, countryUnitPrice);

        // 货币
        putConfigList(dataObj, GlConfig.ConfigKey.can_select_currency);

        // 申请需求
        putConfigList(obj, GlConfig.ConfigKey.demand);

        // 服务

        GlConfig.ConfigKey serviceKey = GlConfig.ConfigKey.service;
        putConfigList(obj, serviceKey);
        // loadServiceConfig runs right after the service map has been stored under the service
        // key.
        GlConfig.getInstance().loadServiceConfig();

        // 投资意向
        putConfigList(obj, GlConfig.ConfigKey.invest);

        // 园区性质
        putConfigList(obj, GlConfig.ConfigKey.park_type);

        // 公司属性
        putConfigList(obj, GlConfig.ConfigKey.att_tags);

        // 公司
        putConfigList(obj, GlConfig.ConfigKey.company);

        // 注册类型
        putTagEvalList(obj, GlConfig.ConfigKey.register_tags);

        // 洲
        JSONArray continent = obj.optJSONArray(GlConfig.ConfigKey.continent.name());
        // Continent is the only group list checked for presence here; industry and service arrays
        // go to parseGroups as optJSONArray returns them.
        if (continent == null) {
            throw new JSONException("continent is missing");
        }
        List<Group> continentGroups = parseGroups(continent);
        // loadChildData receives the full continent list, before the free groups are taken out
        // below.
        GlConfig.getInstance().loadChildData(continentGroups);

        // 行业
        ConfigMap<String, Group> industryGroups = parseGroups(obj.optJSONArray(GlConfig.ConfigKey.industry_config.name()));
        GlConfig.getInstance().loadChildNames(industryGroups);

        // 服务类型
        ConfigMap<String, Group> serviceTypeGroups = parseGroups(obj.optJSONArray(serviceKey.name()));
        GlConfig.getInstance().loadGroupNames(serviceTypeGroups);

        // groups whose first child passes the check go to continent_free and leave the continent list
        ConfigMap<String, Group> continentFreeGroups = new ConfigMap<>();
        for (Group group : continentGroups) {
            // Only the first child's id decides whether the whole group is moved.
            int ratio = group.getChild(0).getInt(Child.ChildField.id);
            if (PicListHelper.isFreeContinentId(ratio)) {
                continentFreeGroups.put(group.getString(Group.GroupField.id), group);
            }
        }
        GlConfig.getInstance().put(GlConfig.ConfigKey.continent_free, continentFreeGroups);

        // The same Group instances are removed from continentGroups and kept in continent_free.
        // Their children are marked with type 1, so the two stored collections end up disjoint.
        for (Group group : continentFreeGroups) {
            continentGroups.remove(group);

            List<Child> children = group.getChildren();
            for (Child aChildren : children) {
                aChildren.put(Child.ChildField.type, 1);
            }
        }
        // Stored after the removal loop, so continent holds only the groups that did not pass the
        // PicListHelper check.
        GlConfig.getInstance().put(GlConfig.ConfigKey.continent, continentGroups);
        GlConfig.getInstance().put(GlConfig.ConfigKey.industry_config, industryGroups);
        GlConfig.getInstance().put(GlConfig.ConfigKey.service_type_group, serviceTypeGroups);
    }

    /**
     * Parses the language branch of "data" into groups and replaces the groups held by
     * ConfigManager.
     */
    public static void parseLocalizedList(String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        JSONObject dataObj = jsonObj.getJSONObject(DataKey.DATA);

        if (dataObj == null) {
            return;
        }

        // parse configs according to the current language
        JSONArray array;
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            array = dataObj.getJSONArray(DataKey.CN);
        } else {
            array = dataObj.getJSONArray(DataKey.EN);
        }

        if (array == null) {
            throw new JSONException("array is missing");
        }

        ConfigManager.getInstance().setGroups(parseGroups(array));
    }

    public static ApiResult<Order> parseOrders(String json) throws JSONException {
        return parseList(json, Order.class, DataKey.ORDER_LIST);
    }

    /**
     * Builds a map keyed by each group's id string. For example,
     * {"id":3,"lower_level":[{"id":31},{"id":32}]} becomes group "3" with two children, each given
     * group_id 3. getJSONArray throws when a group lacks lower_level, which aborts the whole
     * parse.
     */
    private static ConfigMap<String, Group> parseGroups(JSONArray data) throws JSONException {
        ConfigMap<String, Group> configMap = new ConfigMap<>();

        for (int i = 0; i < data.length(); i++) {
            JSONObject obj = data.optJSONObject(i);
            Group group = evaluate(Group.class, obj);
            List<Child> children = evaluateList(Child.class, obj.getJSONArray(DataKey.LOWER_LEVEL));

            for (Child child : children) {
                // Each child stores its parent's id, so a child can be traced back to its group
                // without walking the map.
                child.put(Child.ChildField.group_id, group.getInt(Group.GroupField.id));
            }

            group.put(Group.GroupField.children, children);
            configMap.put(group.getString(Group.GroupField.id), group);
        }

        return configMap;
    }

    /**
     * Collects the Cu items under key.name() into a map keyed by each item's id string and stores
     * it in GlConfig under the same key; the enum name doubles as the JSON field name.
     */
    private static void putConfigList(JSONObject obj, GlConfig.ConfigKey key) throws JSONException {
        JSONArray configItemArray = obj.optJSONArray(key.name());

        if (configItemArray == null) {
            throw new JSONException(key.name() + "is missing");
        }

        List<Cu> configItems = evaluateList(Cu.class, configItemArray);
        ConfigMap<String, Cu> configItemMap = new ConfigMap<>();

        for (Cu configItem : configItems) {
            configItemMap.put(configItem.getString(Cu.ConfigField.id), configItem);
        }

        GlConfig.getInstance().put(key, configItemMap);
    }

    public static ApiListResult<Profile> parseProfile(String json) throws JSONException {
        // An empty parentKey makes parseProfileAt read the profile straight from "data".
        return parseProfileAt(json, "");
    }


    /**
     * Returns early, with only the status, on a failed check or a missing "data" object. Otherwise
     * it maps the Profile and then builds the vips and tag_list fields by hand from the same
     * "data" object.
     */
    public static ApiListResult<Profile> parseProfileAt(String json, String parentKey) throws JSONException {
        ApiListResult<Profile> result = new ApiListResult<>();

        JSONObject jsonObj = checkedJson(json, result);

        if (!result.isSucceed()) {
            return result;
        }

        if (jsonObj == null) {
            return result;
        }

        JSONObject objData = jsonObj.optJSONObject(DataKey.DATA);

        if (objData == null) {
            return result;
        }

        if (StringUtils.isEmpty(parentKey)) {
            parseData(Profile.class, result, objData);
        } else {
            // With a parentKey, the profile fields come from the nested object, while
            // access_token, vips and tag_list below are still read from "data" itself.
            parseData(Profile.class, result, getObject(objData, parentKey));
        }

        Profile profile = result.getData();

        // The token is copied only when non-empty, so an absent or blank value leaves whatever
        // parseData set.
        String accessToken = objData.optString("access_token");
        if (StringUtils.isNotEmpty(accessToken)) {
            profile.put(Profile.ProfileProperty.access_token, accessToken);
        }


        JSONArray array;
        List<GroupVip> vips;
        GroupVip groupVip;

        // vips is an array of arrays; each inner array becomes one GroupVip whose children are the
        // Vip entries. Entries that are not arrays are skipped.
        array = getEnumArray(objData, Profile.ProfileProperty.vips);
        vips = new ArrayList<>();

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONArray group = array.optJSONArray(i);
                if (group == null) {
                    continue;
                }

                // skip groups that hold only the placeholder entry
                if (group.length() == 1) {
                    JSONObject vipObj = group.getJSONObject(0);
                    if (vipObj != null && vipObj.optInt(DataKey.ID) == 999999) {
                        continue;
                    }
                }
                groupVip = new GroupVip();
                groupVip.put(GroupVip.GroupVipField.children, evaluateList(Vip.class, group));
                vips.add(groupVip);
            }
        }
        // vips and tag_list are always set on the profile, as empty lists when their arrays are
        // absent.
        profile.put(Profile.ProfileProperty.vips, vips);


        array = getEnumArray(objData, Profile.ProfileProperty.tag_list);

        List<CompanyTag> companyTags = new ArrayList<>();

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);

                if (obj == null) {
                    continue;
                }

                CompanyTag companyTag = new CompanyTag();
                // Tag fields are copied one by one with opt, so a missing field is stored as null
                // rather than failing; only s_data is mapped into a SubCompanyTag list.
                companyTag.put(CompanyTag.CompanyTagField.id, obj.opt("id"));
                companyTag.put(CompanyTag.CompanyTagField.pid, obj.opt("pid"));
                companyTag.put(CompanyTag.CompanyTagField.tag_name, obj.opt("tag_name"));
                companyTag.put(CompanyTag.CompanyTagField.tag_name_en, obj.opt("tag_name_en"));
                companyTag.put(CompanyTag.CompanyTagField.s_data, evaluateList(SubCompanyTag.class, obj.optJSONArray("s_data")));

                companyTags.add(companyTag);
            }
        }
        profile.put(Profile.ProfileProperty.tag_list, companyTags);

        result.setData(profile);

        return result;
    }

    public static ApiListResult<DemandServ> parseDemandServices(String json) throws JSONException {
        return parseObjectAt(json, DemandServ.class, DataKey.SERVICE);
    }

    /**
     * Reads the model from data.dataKey. On failure the result carries only the code and message.
     */
    public static <T extends ConfigBase> ApiListResult<T> parseItem(String json, Class<T> clazz, String dataKey) throws JSONException {
        ApiListResult<T> result = new ApiListResult<>();

        JSONObject jsonObj = checkedJson(json, result);

        if (jsonObj != null) {
            JSONObject objData = jsonObj.optJSONObject(DataKey.DATA);
            objData = getJSONObject(objData, dataKey);
            parseData(clazz, result, objData);
        }

        return result;
    }

    /**
     * Differs from parseList in reading the array from inside "data" (data.dataKey) instead of the
     * top level.
     */
    public static <T extends ConfigBase> ApiResult<T> parseItems(String json, Class<T> clazz, String dataKey) throws JSONException {
        ApiResult<T> result = new ApiResult<>();

        if (checkError(json, result)) {
            return result;
        }

        JSONObject jsonObj = new JSONObject(json);
        parseListData(clazz, result, getArray(jsonObj.optJSONObject(DataKey.DATA), dataKey));

        return result;
    }

    /**
     * Picks the cn or en array by language and replaces the tags held by TagEvalHolder with it.
     */
    public static void parseTagEvals(String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        JSONObject dataObj = jsonObj.getJSONObject(DataKey.DATA);

        if (dataObj == null) {
            return;
        }

        // parse configs according to the current language
        JSONArray array;
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            array = dataObj.getJSONArray(DataKey.CN);
        } else {
            array = dataObj.getJSONArray(DataKey.EN);
        }

        if (array == null) {
            throw new JSONException("array is missing");
        }

        TagEvalHolder.getInstance().setTags((ArrayList<TagEVal>) evaluateList(TagEVal.class, array));
    }

    /**
     * Works like putConfigList but maps TagEVal items keyed by their TagEValProperty.id.
     */
    public static void putTagEvalList(JSONObject obj, GlConfig.ConfigKey key) throws JSONException {
        JSONArray configItemArray = obj.optJSONArray(key.name());

        if (configItemArray == null) {
            throw new JSONException(key.name() + "is missing");
        }

        List<TagEVal> configItems = evaluateList(TagEVal.class, configItemArray);
        ConfigMap<String, TagEVal> configItemMap = new ConfigMap<>();

        for (TagEVal configItem : configItems) {
            configItemMap.put(configItem.getString(TagEVal.TagEValProperty.id), configItem);
        }

        GlConfig.getInstance().put(key, configItemMap);
    }

    /**
     * Same language selection as parseTagEvals; the topics replace those in TopicHolder.
     */
    public static void parseTopics(String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        JSONObject dataObj = jsonObj.getJSONObject(DataKey.DATA);

        if (dataObj == null) {
            return;
        }

        // parse configs according to the current language
        JSONArray array;
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            array = dataObj.getJSONArray(DataKey.CN);
        } else {
            array = dataObj.getJSONArray(DataKey.EN);
        }

        if (array == null) {
            throw new JSONException("array is missing");
        }

        TopicHolder.getInstance().setTopics((ArrayList<Topic>) evaluateList(Topic.class, array));
    }

    /**
     * Identical to parseTopics except that the result goes to TopicListHolder.
     */
    public static void parseTopicList(String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        JSONObject dataObj = jsonObj.getJSONObject(DataKey.DATA);

        if (dataObj == null) {
            return;
        }

        // parse configs according to the current language
        JSONArray array;
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            array = dataObj.getJSONArray(DataKey.CN);
        } else {
            array = dataObj.getJSONArray(DataKey.EN);
        }

        if (array == null) {
            throw new JSONException("array is missing");
        }

        TopicListHolder.getInstance().setTopics((ArrayList<Topic>) evaluateList(Topic.class, array));
    }

    /**
     * The only configuration parser that returns quietly on a null or empty string; the others
     * pass the string straight to the JSONObject constructor.
     */
    public static void parseGroupConfig(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        JSONObject jsonObj = new JSONObject(json);
        JSONObject dataObj = jsonObj.getJSONObject(DataKey.DATA);

        if (dataObj == null) {
            return;
        }

        // parse configs according to the current language
        JSONArray array;
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            array = dataObj.getJSONArray(DataKey.CN);
        } else {
            array = dataObj.getJSONArray(DataKey.EN);
        }

        if (array == null) {
            throw new JSONException("array is missing");
        }

        ServiceConfig.getInstance().setGroups(parseGroups(array));
    }

    public static ApiResult<Bid> parseBids(String json) throws JSONException {
        return parseList(json, Bid.class, DataKey.BIDS);
    }

    public static ApiResult<BizOrder> parseBizOrders(String json) throws JSONException {
        // Business orders sit in a top-level "data" array, so parseList is pointed at
        // DataKey.DATA.
        return parseList(json, BizOrder.class, DataKey.DATA);
    }

    /**
     * Same flow as parseGroupConfig, storing the groups in CityConfig.
     */
    public static void parseGroupConfigs(String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        JSONObject dataObj = jsonObj.getJSONObject(DataKey.DATA);

        if (dataObj == null) {
            return;
        }

        // parse configs according to the current language
        JSONArray array;
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            array = dataObj.getJSONArray(DataKey.CN);
        } else {
            array = dataObj.getJSONArray(DataKey.EN);
        }

        if (array == null) {
            throw new JSONException("array is missing");
        }

        CityConfig.getInstance().setGroups(parseGroups(array));
    }

    /**
     * Same flow again, storing the groups in ContinentConfig.
     */
    public static void parseLocalizedGroups(String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        JSONObject dataObj = jsonObj.getJSONObject(DataKey.DATA);

        if (dataObj == null) {
            return;
        }

        // parse configs according to the current language
        JSONArray array;
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            array = dataObj.getJSONArray(DataKey.CN);
        } else {
            array = dataObj.getJSONArray(DataKey.EN);
        }

        if (array == null) {
            throw new JSONException("array is missing");
        }

        ContinentConfig.getInstance().setGroups(parseGroups(array));
    }

    public static ApiResult<CoreTeam> parseCoreTeams(String json) throws JSONException {
        return parseList(json, CoreTeam.class, "data");
    }

    public static ApiResult<Demand> parseDemands(String json) throws JSONException {
        return parseList(json, Demand.class, DataKey.DEMANDS);
    }

    /**
     * Reads error_code, or code if error_code is absent; with neither, the code stays SUCCESS and
     * the response counts as successful. The message comes from msg in any language. In Chinese it
     * falls back to message and then error; otherwise it tries message_en, error_en and message,
     * and leaves the message unset if none exists. For example, {"code":60000} sets code 60000,
     * fires event 4, resyncs cookies and returns true, while {"code":1001} only returns true.
     */
    public static boolean checkError(String json, BaseResponse resp) throws JSONException {
        int errorCode = ResultCode.SUCCESS;

        JSONObject jsonObj = new JSONObject(json);

        if (jsonObj.has(ErrorKey.ERROR_CODE)) {
            errorCode = getInt(jsonObj, ErrorKey.ERROR_CODE);
        } else if (jsonObj.has(ErrorKey.CODE)) {
            errorCode = getInt(jsonObj, ErrorKey.CODE);
        }

        resp.setCode(errorCode);

        if (jsonObj.has(ErrorKey.MSG)) {
            resp.setMessage(getString(jsonObj, ErrorKey.MSG));
        } else if (ConfigPrefs.getInstance().isChineseLanguage()) {
            if (jsonObj.has(ErrorKey.MESSAGE)) {
                resp.setMessage(getString(jsonObj, ErrorKey.MESSAGE));
            } else {
                resp.setMessage(getString(jsonObj, ErrorKey.ERROR));
            }
        } else {
            if (jsonObj.has(ErrorKey.MESSAGE_EN)) {
                resp.setMessage(getString(jsonObj, ErrorKey.MESSAGE_EN));
            } else if (jsonObj.has(ErrorKey.ERROR_EN)) {
                resp.setMessage(getString(jsonObj, ErrorKey.ERROR_EN));
            } else if (jsonObj.has(ErrorKey.MESSAGE)) {
                resp.setMessage(getString(jsonObj, ErrorKey.MESSAGE));
            }
        }

        // Returns true whatever the message was, so every caller treats an expired session as an
        // error after the event and cookie resync.
        if (errorCode == ResultCode.SESSION_EXPIRED) {
            Dispatcher.getInstance().dispatch(4);
            CookieUtil.syncCookies(AppEx.getCurrentContext(), ApiUrls.getDomain(), CookieUtil.getBaseParams());
            return true;
        }

        return errorCode != ResultCode.SUCCESS;
    }

    /**
     * The code is read only from the given key, so a response that carries its status under
     * error_code or code is treated as SUCCESS here. The message always comes from error or
     * error_en, chosen by language.
     */
    public static boolean checkErrorAt(String json, BaseResponse resp, String key) throws JSONException {
        int errorCode = ResultCode.SUCCESS;
        String message;
        JSONObject jsonObj = new JSONObject(json);

        if (jsonObj.has(key)) {
            errorCode = getInt(jsonObj, key);
        }

        resp.setCode(errorCode);

        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            message = getString(jsonObj, ErrorKey.ERROR);
        } else {
            message = getString(jsonObj, ErrorKey.ERROR_EN);
        }

        resp.setMessage(message);

        // Fires the same event and cookie resync as checkError; SESSION_WARNING fires a separate
        // event here but still counts as failure, since it is not SUCCESS.
        if (errorCode == ResultCode.SESSION_EXPIRED) {
            Dispatcher.getInstance().dispatch(4);
            CookieUtil.syncCookies(AppEx.getCurrentContext(), ApiUrls.getDomain(), CookieUtil.getBaseParams());
        } else if (errorCode == ResultCode.SESSION_WARNING) {
            Dispatcher.getInstance().dispatch(31);
        }

        return errorCode != ResultCode.SUCCESS;
    }
}
