/*
 * Assembles the app's server calls as Request objects; nothing here sends them. Each public method
 * picks a path, starts a Request.Builder from one of the private factories near the end, adds
 * fields under keys from the nested constant groups, and calls build(). Each factory joins a base
 * URL from ApiUrls to the path, sets asPost or asPut, and attaches the common parameter list and a
 * cookie parameter. getCommonParams reads the ConfigPrefs and Profile singletons on every call, so
 * the device id, language and token in a request depend on app state when its builder is created.
 * Two nested builders gather profile fields across chained setter calls before building.
 */
package lib.ut.api;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import app.net.param.KeyValue;
import app.net.request.Request;
import lib.ut.model.Profile;
import lib.ut.model.VideoConsultation.VideoBooking;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.CookieUtil;
import lib.ys.util.DeviceId;
import lib.ys.util.StringUtils;
import lib.ys.util.SystemInfo;
import lib.ys.util.SystemUtils;

/**
 * Only static members and nested types, so there is no instance state. Each public method returns
 * a finished Request, or a builder object that produces one, and the caller decides when and how
 * to execute it.
 */
public class ApiRequests {

    /**
     * Builds in one call what newBuilder returns unfinished. The url is used whole, so no base URL
     * prefix, common parameters or cookie are added, unlike the requests made through the private
     * factories.
     */
    public static Request buildRequest(String url, String username, String password) {
        return newBuilder(url, username, password).build();
    }

    /**
     * Returns the builder before build() so the caller can add its own fields. Only basic-auth
     * credentials are attached; everything else comes from the caller.
     */
    public static Request.Builder newBuilder(String url, String username, String password) {
        return new Request.Builder(url).withBasicAuth(username, password);
    }

    /**
     * Sends app_type as an empty string rather than leaving the key out. Through newBaseRequest it
     * still carries the common parameters and cookie like the other read requests.
     */
    public static Request getVersionConfig() {
        return newBaseRequest("/api/config/get_version")
                .put(RequestCommonParams.APP_TYPE, "")
                .build();
    }

    /**
     * Goes through the put-style factory chain (newPostRequest to newDefaultPostRequest). The
     * addition text goes under the literal key "addition", which is not part of any constant group
     * below.
     */
    public static Request sendJpushFeedback(String uid, String addition) {
        return newPostRequest("/api/state/jpush_feedback")
                .put(UserProfileParams.UID, uid)
                .put("addition", addition)
                .build();
    }

    /**
     * Carries no fields of its own. The server receives only the common parameters and cookie that
     * newBaseRequest attaches.
     */
    public static Request getTimeZoneConfig() {
        return newBaseRequest("/api/user/time_zone_config")
                .build();
    }

    /**
     * Chained builder for the updateuser endpoint. Each setter writes one or two keys into a
     * single wrapped Request.Builder and returns this, so calls can be strung together and
     * finished with build(). Several setters take a lang argument that picks between a plain key
     * and its English twin, and must be given a non-null lang because they call lang.equals
     * directly.
     */
    public static class UserUpdateBuilder {

        /**
         * Created once in the constructor, so the common parameters and cookie are read when
         * create() runs, not when build() runs. If the login state changes between those two
         * calls, the token captured at create() is the one sent.
         */
        private Request.Builder builder;

        /**
         * Private, so create() is the only way to get an instance. The endpoint is fixed here and
         * no setter can change it.
         */
        private UserUpdateBuilder() {
            builder = newPostRequest("/api/user/updateuser");
        }

        public static UserUpdateBuilder create() {
            return new UserUpdateBuilder();
        }

        public UserUpdateBuilder setNation(String nation) {
            builder.put(UserProfileParams.NATION, nation);
            return this;
        }

        /**
         * Always writes real_name, then copies the same value under ename when lang is "en" and
         * under cname for any other lang. For example, setRealName("Li", "zh") sends real_name=Li
         * and cname=Li.
         */
        public UserUpdateBuilder setRealName(String realName, String lang) {
            builder.put(UserProfileParams.REAL_NAME, realName);

            if (lang.equals("en")) {
                builder.put(UserProfileParams.ENAME, realName);
            } else {
                builder.put(UserProfileParams.CNAME, realName);
            }

            return this;
        }

        /**
         * Only the exact string "en" selects open_time_en. Every other lang value, including "EN",
         * writes open_time.
         */
        public UserUpdateBuilder setOpenTime(String openTime, String lang) {
            if (lang.equals("en")) {
                builder.put(UserProfileParams.OPEN_TIME_EN, openTime);
            } else {
                builder.put(UserProfileParams.OPEN_TIME, openTime);
            }

            return this;
        }

        /**
         * Same language switch as setOpenTime. "en" writes service_language_en and any other value
         * writes service_language, so exactly one of the two keys is set per call.
         */
        public UserUpdateBuilder setServiceLanguage(String serviceLanguage, String lang) {
            if (lang.equals("en")) {
                builder.put(UserProfileParams.SERVICE_LANGUAGE_EN, serviceLanguage);
            } else {
                builder.put(UserProfileParams.SERVICE_LANGUAGE, serviceLanguage);
            }

            return this;
        }

        public UserUpdateBuilder setServiceType(String serviceType) {
            builder.put(UserProfileParams.SERVICE_TYPE, serviceType);
            return this;
        }

        /**
         * Uses putInt because the step is numeric. It is the only int field this builder writes.
         */
        public UserUpdateBuilder setStep(int step) {
            builder.putInt(UserProfileParams.STEP, step);
            return this;
        }

        public UserUpdateBuilder setTaxNo(String taxNo) {
            builder.put(UserProfileParams.TAX_NO, taxNo);
            return this;
        }

        public UserUpdateBuilder setTelephone(String telephone) {
            builder.put(UserProfileParams.TELEPHONE, telephone);
            return this;
        }

        public UserUpdateBuilder setZbAddress(String zbAddress) {
            builder.put(UserProfileParams.ZB_ADDRESS, zbAddress);
            return this;
        }

        public UserUpdateBuilder setZbCityId(String zbCityId) {
            builder.put(UserProfileParams.ZB_CITY_ID, zbCityId);
            return this;
        }

        public UserUpdateBuilder setZbCountryId(String zbCountryId) {
            builder.put(UserProfileParams.ZB_COUNTRY_ID, zbCountryId);
            return this;
        }

        public UserUpdateBuilder setRegUrl(String regUrl) {
            builder.put(UserProfileParams.REG_URL, regUrl);
            return this;
        }

        public UserUpdateBuilder setAddr(String addr) {
            builder.put(UserProfileParams.ADDR, addr);
            return this;
        }

        /**
         * Writes the same addr key as setAddr but through putEncoded with the caller's flag.
         * Calling both puts two entries under addr, and which one reaches the server depends on
         * how Request.Builder handles repeated keys.
         */
        public UserUpdateBuilder setAddrEncoded(String addr, boolean encode) {
            builder.putEncoded(UserProfileParams.ADDR, addr, encode);
            return this;
        }

        public UserUpdateBuilder setAddress(String address) {
            builder.put(UserProfileParams.ADDRESS, address);
            return this;
        }

        /**
         * Encoded counterpart of setAddress under the address key, which differs from the addr key
         * that setAddr and setAddrEncoded use.
         */
        public UserUpdateBuilder setAddressEncoded(String address, boolean encode) {
            builder.putEncoded(UserProfileParams.ADDRESS, address, encode);
            return this;
        }

        public UserUpdateBuilder setRegistCode(String code) {
            builder.put(UserProfileParams.REGIST_CODE, code);
            return this;
        }

        public UserUpdateBuilder setHeaderUrl(String url) {
            builder.put(UserProfileParams.HEADER_URL, url);
            return this;
        }

        /**
         * Ends the chain by returning whatever the wrapped builder produces. Setters may be called
         * in any order before this point.
         */
        public Request build() {
            return builder.build();
        }

        public UserUpdateBuilder setBuyCountry(String country) {
            builder.put(UserProfileParams.BUY_COUNTRY, country);
            return this;
        }

        public UserUpdateBuilder setCity(String city) {
            builder.put(UserProfileParams.CITY, city);
            return this;
        }

        /**
         * Encoded counterpart of setCity. The encode flag goes straight to putEncoded unchanged.
         */
        public UserUpdateBuilder setCityEncoded(String city, boolean encode) {
            builder.putEncoded(UserProfileParams.CITY, city, encode);
            return this;
        }

        public UserUpdateBuilder setCityId(String cityId) {
            builder.put(UserProfileParams.CITY_ID, cityId);
            return this;
        }

        /**
         * Encoded counterpart of setCityId, writing the city_id key through putEncoded.
         */
        public UserUpdateBuilder setCityIdEncoded(String cityId, boolean encode) {
            builder.putEncoded(UserProfileParams.CITY_ID, cityId, encode);
            return this;
        }

        public UserUpdateBuilder setCompanyEmail(String email) {
            builder.put(UserProfileParams.COMPANY_EMAIL, email);
            return this;
        }

        /**
         * Writes real_name alone. Unlike setRealName, it neither needs a lang nor writes ename or
         * cname.
         */
        public UserUpdateBuilder setRealNameOnly(String realName) {
            builder.put(UserProfileParams.REAL_NAME, realName);
            return this;
        }

        public UserUpdateBuilder setCompanyType(String companyType) {
            builder.put(UserProfileParams.COMPANY_TYPE, companyType);
            return this;
        }

        /**
         * The key is a literal here because UserProfileParams has no constant for it. Renaming it
         * means changing this string directly.
         */
        public UserUpdateBuilder setCompanyCount(String companyCount) {
            builder.put("company_count", companyCount);
            return this;
        }

        public UserUpdateBuilder setCorporation(String corporation) {
            builder.put(UserProfileParams.CORPORATION, corporation);
            return this;
        }

        public UserUpdateBuilder setCountry(String country) {
            builder.put(UserProfileParams.COUNTRY, country);
            return this;
        }

        public UserUpdateBuilder setCountryId(String countryId) {
            builder.put(UserProfileParams.COUNTRY_ID, countryId);
            return this;
        }

        public UserUpdateBuilder setCurrency(String currency) {
            builder.put(UserProfileParams.CURRENCY, currency);
            return this;
        }

        public UserUpdateBuilder setEmail(String email) {
            builder.put(UserProfileParams.EMAIL, email);
            return this;
        }

        public UserUpdateBuilder setInvestType(String investType) {
            builder.put(UserProfileParams.INVEST_TYPE, investType);
            return this;
        }

        /**
         * Same "en" switch as the other lang-aware setters: language_en for "en" and language
         * otherwise.
         */
        public UserUpdateBuilder setLanguage(String language, String lang) {
            if (lang.equals("en")) {
                builder.put(UserProfileParams.LANGUAGE_EN, language);
            } else {
                builder.put(UserProfileParams.LANGUAGE, language);
            }

            return this;
        }

        /**
         * Another literal key that has no constant in UserProfileParams.
         */
        public UserUpdateBuilder setListOfCompanies(String companies) {
            builder.put("list_of_companies", companies);
            return this;
        }

        /**
         * Writes ename directly. This is the same key setRealName fills when lang is "en", so
         * calling both sends the key twice.
         */
        public UserUpdateBuilder setEname(String ename) {
            builder.put(UserProfileParams.ENAME, ename);
            return this;
        }
    }

    /**
     * Chained builder for the register_mobile_step_new endpoint. It follows the same pattern as
     * UserUpdateBuilder: one wrapped builder created in the constructor, setters that each add one
     * field and return this, and build() to finish. It has no language-dependent setters.
     */
    public static class RegisterStepBuilder {

        /**
         * Holds the single builder every setter writes into. Common parameters and cookie are
         * captured here when create() is called.
         */
        private Request.Builder builder;

        /**
         * Private so create() is the only entry point. Uses the put-style factory chain, like
         * UserUpdateBuilder.
         */
        private RegisterStepBuilder() {
            builder = newPostRequest("/api/user/register_mobile_step_new");
        }

        public static RegisterStepBuilder create() {
            return new RegisterStepBuilder();
        }

        public RegisterStepBuilder setRegUrl(String regUrl) {
            builder.put(UserProfileParams.REG_URL, regUrl);
            return this;
        }

        public RegisterStepBuilder setAddr(String addr) {
            builder.put(UserProfileParams.ADDR, addr);
            return this;
        }

        /**
         * Writes the addr key exactly like setAddr. Calling both adds the key twice.
         */
        public RegisterStepBuilder setAddrAlt(String addr) {
            builder.put(UserProfileParams.ADDR, addr);
            return this;
        }

        public RegisterStepBuilder setRegistCode(String code) {
            builder.put(UserProfileParams.REGIST_CODE, code);
            return this;
        }

        public RegisterStepBuilder setHeaderUrl(String url) {
            builder.put(UserProfileParams.HEADER_URL, url);
            return this;
        }

        public Request build() {
            return builder.build();
        }

        public RegisterStepBuilder setBuyCountry(String country) {
            builder.put(UserProfileParams.BUY_COUNTRY, country);
            return this;
        }

        public RegisterStepBuilder setCity(String city) {
            builder.put(UserProfileParams.CITY, city);
            return this;
        }

        public RegisterStepBuilder setRealName(String realName) {
            builder.put(UserProfileParams.REAL_NAME, realName);
            return this;
        }

        public RegisterStepBuilder setCompanyType(String companyType) {
            builder.put(UserProfileParams.COMPANY_TYPE, companyType);
            return this;
        }

        /**
         * company_under exists only in this builder; UserUpdateBuilder has no setter for it.
         */
        public RegisterStepBuilder setCompanyUnder(String companyUnder) {
            builder.put(UserProfileParams.COMPANY_UNDER, companyUnder);
            return this;
        }

        public RegisterStepBuilder setCorporation(String corporation) {
            builder.put(UserProfileParams.CORPORATION, corporation);
            return this;
        }

        public RegisterStepBuilder setCountry(String country) {
            builder.put(UserProfileParams.COUNTRY, country);
            return this;
        }

        public RegisterStepBuilder setCurrency(String currency) {
            builder.put(UserProfileParams.CURRENCY, currency);
            return this;
        }

        public RegisterStepBuilder setInvestType(String investType) {
            builder.put(UserProfileParams.INVEST_TYPE, investType);
            return this;
        }

        public RegisterStepBuilder setLikeCountry(String likeCountry) {
            builder.put(UserProfileParams.LIKE_COUNTRY, likeCountry);
            return this;
        }

        public RegisterStepBuilder setLikeSev(String likeSev) {
            builder.put(UserProfileParams.LIKE_SEV, likeSev);
            return this;
        }

        public RegisterStepBuilder setLogoUrl(String logoUrl) {
            builder.put(UserProfileParams.LOGO_URL, logoUrl);
            return this;
        }

        public RegisterStepBuilder setEname(String ename) {
            builder.put(UserProfileParams.ENAME, ename);
            return this;
        }

        public RegisterStepBuilder setNation(String nation) {
            builder.put(UserProfileParams.NATION, nation);
            return this;
        }

        public RegisterStepBuilder setServiceType(String serviceType) {
            builder.put(UserProfileParams.SERVICE_TYPE, serviceType);
            return this;
        }

        /**
         * Takes the ids as one preformatted string and sends it as given. The separator format is
         * left to the caller.
         */
        public RegisterStepBuilder setServiceTypeIds(String ids) {
            builder.put(UserProfileParams.SERVICE_TYPE_IDS, ids);
            return this;
        }

        /**
         * Numeric step through putInt, matching UserUpdateBuilder.setStep.
         */
        public RegisterStepBuilder setStep(int step) {
            builder.putInt(UserProfileParams.STEP, step);
            return this;
        }

        public RegisterStepBuilder setTags(String tags) {
            builder.put(UserProfileParams.TAGS, tags);
            return this;
        }

        public RegisterStepBuilder setUserType(String userType) {
            builder.put(UserProfileParams.USER_TYPE, userType);
            return this;
        }
    }

    /**
     * When uid matches the logged-in user's uid from Profile, it is replaced with an empty string
     * so the server is asked for the current user. For example, if Profile holds "42",
     * getUser("42") sends uid="" and getUser("7") sends uid="7". The emptiness check runs first,
     * so equals is only reached for a non-empty uid.
     */
    public static Request getUser(String uid) {
        String self = Profile.getInstance().getUid();

        if (!StringUtils.isEmpty(uid) && uid.equals(self)) {
            uid = "";
        }

        return newBaseRequest("/api/user/getuser")
                .put(UserProfileParams.UID, uid)
                .build();
    }

    /**
     * Calls newAuthGetRequest directly. That is the same builder newBaseRequest would return.
     */
    public static Request getMemberBaseInfo() {
        return newAuthGetRequest("/api/member/getuser_baseinfo")
                .build();
    }

    /**
     * Puts type under uid, stype under user_style as an int, and value under id, all against the
     * same getuser path that getUser uses.
     */
    public static Request getUserStyle(String type, int stype, String value) {
        return newBaseRequest("/api/user/getuser")
                .put(UserProfileParams.UID, type)
                .putInt("user_style", stype)
                .put("id", value)
                .build();
    }

    /**
     * Uses newDefaultPostRequest directly. The token and user_type common parameters are only
     * attached when Profile already reports a user type, so a login from a signed-out state
     * carries neither.
     */
    public static Request login(String mobile, String pwd, String countryId) {
        return newDefaultPostRequest("/api/user/login")
                .put(UserProfileParams.MOBILE, mobile)
                .put(UserProfileParams.PWD, pwd)
                .put(UserProfileParams.COUNTRY_ID, countryId)
                .build();
    }

    /**
     * userType is sent as an int, and the company name goes under the literal key "name".
     */
    public static Request applyCompany(String name, String countryId, String mobile, String email, String userName, int userType) {
        return newPostRequest("/api/user/company_apply")
                .put(UserProfileParams.COUNTRY_ID, countryId)
                .putInt(UserProfileParams.USER_TYPE, userType)
                .put("name", name)
                .put(UserProfileParams.USER_NAME, userName)
                .put(UserProfileParams.MOBILE, mobile)
                .put(UserProfileParams.EMAIL, email)
                .build();
    }

    /**
     * inviteCode may be null and is handed to put unchanged. The country id goes under
     * mobile_country_id rather than country_id, and the password under the literal key "password"
     * rather than PWD.
     */
    public static Request register(String countryId, String mobile, String checkCode, String pwd, String userName, @Nullable String inviteCode, int userType, String skipCheckCode) {
        return newPostRequest("/api/user/register")
                .put("mobile_country_id", countryId)
                .put(UserProfileParams.MOBILE, mobile)
                .put("password", pwd)
                .put(UserProfileParams.USER_NAME, userName)
                .put(UserProfileParams.CHECK_CODE, checkCode)
                .putInt(UserProfileParams.USER_TYPE, userType)
                .put(UserProfileParams.INVITE_CODE, inviteCode)
                .put(UserProfileParams.SKIP_CHECK_CODE, skipCheckCode)
                .build();
    }

    /**
     * Same fields and endpoint as register, plus real_name.
     */
    public static Request registerUser(String mobileCountryId, String mobile, String checkCode, String password, String userName, @Nullable String inviteCode, int userType, String skipCheckCode, String realName) {
        return newPostRequest("/api/user/register")
                .put("mobile_country_id", mobileCountryId)
                .put(UserProfileParams.MOBILE, mobile)
                .put("password", password)
                .put(UserProfileParams.USER_NAME, userName)
                .put(UserProfileParams.CHECK_CODE, checkCode)
                .putInt(UserProfileParams.USER_TYPE, userType)
                .put(UserProfileParams.INVITE_CODE, inviteCode)
                .put(UserProfileParams.SKIP_CHECK_CODE, skipCheckCode)
                .put(UserProfileParams.REAL_NAME, realName)
                .build();
    }

    /**
     * The registerType switch decides the key the account identifier is sent under. A value of 1
     * sends it as mobile, and any other value, for example 2, sends the same string as email. The
     * endpoint and other fields are the same as in registerUser.
     */
    public static Request registerWithType(String mobileCountryId, String mobile, String checkCode, String pwd, String userName, @Nullable String inviteCode, int userType, String skipCheckCode, String realName, int registerType) {
        return newDefaultPostRequest("/api/user/register")
                .put("mobile_country_id", mobileCountryId)
                .put(registerType==1?UserProfileParams.MOBILE:UserProfileParams.EMAIL, mobile)
                .put("password", pwd)
                .put(UserProfileParams.USER_NAME, userName)
                .put(UserProfileParams.CHECK_CODE, checkCode)
                .putInt(UserProfileParams.USER_TYPE, userType)
                .put(UserProfileParams.INVITE_CODE, inviteCode)
                .put(UserProfileParams.SKIP_CHECK_CODE, skipCheckCode)
                .put(UserProfileParams.REAL_NAME, realName)
                .build();
    }

    /**
     * Separate register_email endpoint. The identifier parameter is sent under email, and the code
     * goes under vali_code instead of check_code.
     */
    public static Request registerByEmail(String mobileCountryId, String mobile, String checkCode, String password, String userName, @Nullable String inviteCode, int userType, String skipCheckCode, String realName) {
        return newPostRequest("/api/user/register_email")
                .put("mobile_country_id", mobileCountryId)
                .put(UserProfileParams.EMAIL, mobile)
                .put("password", password)
                .put(UserProfileParams.USER_NAME, userName)
                .put(UserProfileParams.VALI_CODE, checkCode)
                .putInt(UserProfileParams.USER_TYPE, userType)
                .put(UserProfileParams.INVITE_CODE, inviteCode)
                .put(UserProfileParams.SKIP_CHECK_CODE, skipCheckCode)
                .put(UserProfileParams.REAL_NAME, realName)
                .build();
    }

    /**
     * No fields of its own. The token travels only through the common parameters, which are
     * present only while Profile reports a user type.
     */
    public static Request logout() {
        return newDefaultPostRequest("/api/user/logout")
                .build();
    }

    /**
     * The timestamp is forwarded as given. What it means to the server is not decided here.
     */
    public static Request getInitConfig(String timestamp) {
        return newAuthGetRequest("/api/config/init")
                .put(CommonUserParams.TIMESTAMP, timestamp)
                .build();
    }

    /**
     * Built through newPublicRequest, which returns the same builder as newBaseRequest, so it
     * still carries the token when one is present.
     */
    public static Request getNations(String timestamp) {
        return newPublicRequest("/api/config/getnation")
                .put(CommonUserParams.TIMESTAMP, timestamp)
                .build();
    }

    /**
     * Same timestamp-only shape as getNations, against the domestic cities path.
     */
    public static Request getCities(String timestamp) {
        return newBaseRequest("/api/config/get_cities")
                .put(CommonUserParams.TIMESTAMP, timestamp)
                .build();
    }

    /**
     * Foreign counterpart of getCities with the same single timestamp field.
     */
    public static Request getForeignCities(String timestamp) {
        return newBaseRequest("/api/config/get_cities_foreign")
                .put(CommonUserParams.TIMESTAMP, timestamp)
                .build();
    }

    public static Request getAttTypeConfig(String timestamp) {
        return newBaseRequest("/api/config/att_type_config")
                .put(CommonUserParams.TIMESTAMP, timestamp)
                .build();
    }

    /**
     * tagIds is one string sent under adv_tag_ids together with pid.
     */
    public static Request addAdvTags(String tagIds, String pid) {
        return newPostRequest("/api/user/adv_tag_add")
                .put(UserProfileParams.ADV_TAG_IDS, tagIds)
                .put(UserProfileParams.PID, pid)
                .build();
    }

    /**
     * Timestamp-only request, like the other config fetches.
     */
    public static Request getTags(String timestamp) {
        return newPublicRequest("/api/get_tags")
                .put(CommonUserParams.TIMESTAMP, timestamp)
                .build();
    }

    /**
     * Field keys come from ServiceMessageParams. The content argument is sent under question, and
     * type goes through putInt.
     */
    public static Request sendRoleMessage(Integer type, String uid, String resourcesId, String resources, String name, String cname, String mobile, String content) {
        return newPostRequest("/api/role_message_api")
                .putInt(ServiceMessageParams.TYPE, type)
                .put(ServiceMessageParams.UID, uid)
                .put(ServiceMessageParams.RESOURCES_ID, resourcesId)
                .put(ServiceMessageParams.RESOURCES, resources)
                .put(ServiceMessageParams.NAME, name)
                .put(ServiceMessageParams.CNAME, cname)
                .put(ServiceMessageParams.MOBILE, mobile)
                .put(ServiceMessageParams.QUESTION, content)
                .build();
    }

    /**
     * PAGE_SIZE_ALT holds the same "pagesize" string as PAGE_SIZE, so this sends the usual
     * page-size key.
     */
    public static Request getUserOrders(int page, int pageSize) {
        return newPublicRequest("/api/userorder/")
                .putInt(CommonUserParams.PAGE_SIZE_ALT, pageSize)
                .putInt(CommonUserParams.PAGE, page)
                .build();
    }

    public static Request getOrderInfo(String orderId) {
        return newBaseRequest("/api/order/orderinfo")
                .put(InvoiceOrderParams.ORDER_ID, orderId)
                .build();
    }

    public static Request getProductList() {
        return newPublicRequest("/api/Goods/product_list").build();
    }

    /**
     * The type is fixed at 1. Callers cannot change it.
     */
    public static Request getAn103() {
        return newBaseRequest("/a/AN103")
                .putInt(CommonUserParams.TYPE, 1)
                .build();
    }

    /**
     * The page size is fixed at 10. The uid goes under to_account and goodsId under order.
     */
    public static Request getMessageHistory(int page, int reserved, String uid, String goodsId, String timestamp) {
        return newBaseRequest("/api/message/get_history")
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE_ALT, 10)
                .put("to_account", uid)
                .put("order", goodsId)
                .put(CommonUserParams.TIMESTAMP, timestamp)
                .build();
    }

    /**
     * Sends only order_id. Amount and pay method are not part of this request.
     */
    public static Request payOrder(String orderId) {
        return newBaseRequest("/api/order/pay")
                .put(InvoiceOrderParams.ORDER_ID, orderId)
                .build();
    }

    /**
     * Fixed page size of 10. statusId is sent as an int on every call; there is no sentinel that
     * drops it.
     */
    public static Request getOrderList(int page, int reserved, int statusId, String uid) {
        return newBaseRequest("/api/order/listorder")
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .putInt(InvoiceOrderParams.STATUS_ID, statusId)
                .put(InvoiceOrderParams.UID, uid)
                .build();
    }

    /**
     * Maps type to an endpoint: 0 member, 1 provider, 2 government, 3 park, 4 embassy. Any other
     * value keeps the initial government path, so type 9 behaves like type 2. Paging is fixed at
     * 10 per page.
     */
    public static Request getListByType(int type, int page, String countryId, String industry) {
        String url = "/api/government_list_api";

        if (type == 0) {
            url = "/api/member_list_api";
        } else if (type == 1) {
            url = "/api/provider_list_api";
        } else if (type == 2) {
            url = "/api/government_list_api";
        } else if (type == 3) {
            url = "/api/park_list_api";
        } else if (type == 4) {
            url = "/api/embassy_list_api";
        }

        return newAuthGetRequest(url)
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .put(CommonUserParams.COUNTRY_ID, countryId)
                .put("industry", industry)
                .build();
    }

    /**
     * Keys are literals rather than constants, with the page size fixed at 10.
     */
    public static Request getBusinessList(String newType, String countryId, String industry, int page) {
        return newBaseRequest("/api/business_list_api")
                .putInt("page", page)
                .put("new_type", newType)
                .putInt("pagesize", 10)
                .put("country_id", countryId)
                .put("industry", industry)
                .build();
    }

    /**
     * Always asks for page 1; there is no paging parameter.
     */
    public static Request getOfflineList() {
        return newBaseRequest("/api/offline_list_api")
                .putInt("page", 1)
                .build();
    }

    /**
     * newsType goes under type and the countryId argument under uid.
     */
    public static Request getCenterBusinessList(String newsType, int page, String countryId) {
        return newBaseRequest("/api/center_business_list_api")
                .putInt("page", page)
                .putInt("pagesize", 10)
                .put("type", newsType)
                .put("uid", countryId)
                .build();
    }

    /**
     * Keys are literals, and the password goes under pwd here, unlike register, which uses
     * "password".
     */
    public static Request changePassword(String countryId, String mobile, String checkCode, String password) {
        return newPostRequest("/api/user/changepwd")
                .put("country_id", countryId)
                .put("mobile", mobile)
                .put("pwd", password)
                .put("check_code", checkCode)
                .build();
    }

    public static Request buyVip(String countryId) {
        return newPostRequest("/api/member/buy_vip")
                .put("country_id", countryId)
                .build();
    }

    /**
     * The single argument is sent under goods_id.
     */
    public static Request offlineSubmit(String countryId) {
        return newBasePostRequest("/api/product/offline_sub_api")
                .put("goods_id", countryId)
                .build();
    }

    /**
     * A null or empty use becomes "", so the use key always carries a string. TextUtils.isEmpty
     * treats null as empty. The image captcha goes under code.
     */
    public static Request sendSmsCode(String countryId, String mobile, @Nullable String use, String captcha) {
        String type = TextUtils.isEmpty(use)? "" : use;
        return newPostRequest("/api/send_sms")
                .put("country_id", countryId)
                .put("mobile", mobile)
                .put("use", type)
                .put("code", captcha)
                .build();
    }

    /**
     * Same normalisation of use as sendSmsCode. The address goes under the email key and the
     * captcha under code.
     */
    public static Request sendEmailCode(String countryId, String email, @Nullable String use, String captcha) {
        String type = TextUtils.isEmpty(use)? "" : use;
        return newPostRequest("/api/send_email")
                .put(UserProfileParams.EMAIL, email)
                .put("use", type)
                .put("code", captcha)
                .build();
    }

    public static Request isCampaign(String countryId) {
        return newBaseRequest("/api/user/is_campaign")
                .put(UserProfileParams.COUNTRY_ID, countryId)
                .build();
    }

    /**
     * Uses camelCase keys (countryId, checkCode), unlike changePassword. isEmailType is fixed at
     * 0.
     */
    public static Request forgetPassword(String countryId, String mobile, String checkCode, String password) {
        return newPostRequest("/api/main/forgetPwd")
                .put("countryId", countryId)
                .put(UserProfileParams.MOBILE, mobile)
                .put("password", password)
                .put("checkCode", checkCode)
                .putInt("isEmailType", 0)
                .build();
    }

    /**
     * Keys are passwordOld and passwordNew. passwordNewAgain exists in UserProfileParams but is
     * not sent.
     */
    public static Request resetEnterprisePassword(String originPassword, String newPassword) {
        return newPostRequest("/api/enterprise_reset_pwd")
                .put(UserProfileParams.PASSWORD_OLD, originPassword)
                .put(UserProfileParams.PASSWORD_NEW, newPassword)
                .build();
    }

    /**
     * One flag chooses both the endpoint and the key for the first argument. When isEditMode is
     * true the request goes to self_intro_add with mode under uid; when it is false it goes to
     * self_intro_edit with mode under id. key and value are sent in both cases.
     */
    public static Request saveSelfIntro(String mode, String key, String value, String type, boolean isEditMode) {
        Request.Builder builder = newPostRequest(isEditMode?"/api/user/self_intro_add":"/api/user/self_intro_edit")
                .put("key", key)
                .put("value", value);
        // This branch must agree with the endpoint chosen above, since both read the same flag.
        if (isEditMode) {
            builder.put(UserProfileParams.UID, mode);
        } else {
            builder.put(CommonUserParams.ID, mode);
        }

        return builder.build();
    }

    /**
     * Deletes one entry by its id.
     */
    public static Request deleteSelfIntro(String id) {
        return newPostRequest("/api/user/self_intro_del")
                .put(CommonUserParams.ID, id)
                .build();
    }

    /**
     * Fixed page size of 10, paged by the caller.
     */
    public static Request getSelfIntro(String uid, int page) {
        return newBaseRequest("/api/user/self_intro")
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .put(UserProfileParams.UID, uid)
                .build();
    }

    /**
     * json is passed through as a prebuilt string under content_json; it is not serialised here.
     */
    public static Request addGlory(String year, String json) {
        return newPostRequest("/api/user/glory_add_app")
                .put(CommonUserParams.YEAR, year)
                .put(CommonUserParams.CONTENT_JSON, json)
                .build();
    }

    /**
     * Uses the get-style factory although it removes data, and identifies entries by year only.
     */
    public static Request deleteGlory(String year) {
        return newBaseRequest("/api/user/glory_del_app")
                .put(CommonUserParams.YEAR, year)
                .build();
    }

    /**
     * Only page and uid are sent, with no page size, so the server's default size applies.
     */
    public static Request getGloryList(String uid, int page) {
        return newBaseRequest("/api/user/glory_list")
                .putInt(CommonUserParams.PAGE, page)
                .put(UserProfileParams.UID, uid)
                .build();
    }

    public static Request getSuccessCaseList(String uid, int page) {
        return newBaseRequest("/api/user/suc_case_list")
                .putInt(CommonUserParams.PAGE, page)
                .put(UserProfileParams.UID, uid)
                .build();
    }

    /**
     * Same flag rule as saveSelfIntro: true goes to suc_case_add with mode under uid, false goes
     * to suc_case_edit with mode under id. name, job and intro are sent in both cases.
     */
    public static Request saveSuccessCase(String mode, String name, String job, String intro, boolean isEditMode) {
        Request.Builder builder = newPostRequest(isEditMode?"/api/user/suc_case_add":"/api/user/suc_case_edit")
                .put(CommonUserParams.NAME, name)
                .put(CommonUserParams.JOB, job)
                .put(CommonUserParams.INTRO, intro);

        if (isEditMode) {
            builder.put(UserProfileParams.UID, mode);
        } else {
            builder.put(CommonUserParams.ID, mode);
        }

        return builder.build();
    }

    /**
     * Removes one case by id through the get-style factory.
     */
    public static Request deleteSuccessCase(String id) {
        return newBaseRequest("/api/user/suc_case_del")
                .put(CommonUserParams.ID, id)
                .build();
    }

    /**
     * The caller's key-value pairs are attached with addHeaders, the same call the factory uses
     * for the common parameters, so both lists end up on the request.
     */
    public static Request bindCard(List<KeyValue> dataList) {
        return newPostRequest("/api/user/bind_card")
                .addHeaders(dataList)
                .build();
    }

    /**
     * Reads the uid from the Profile singleton when the request is built instead of taking it as
     * an argument.
     */
    public static Request getBankCard() {
        String uid = Profile.getInstance().getUid();
        return newPostRequest("/api/user/get_bank")
                .put(UserProfileParams.UID, uid)
                .build();
    }

    /**
     * type is sent under pub_area.
     */
    public static Request getIndex(String type) {
        return newBaseRequest("/api/index/index")
                .put(IndexParams.PUB_AREA, type)
                .build();
    }

    /**
     * Same ck_list path as getColumnListSorted, without the sort key.
     */
    public static Request getColumnList(int page, int reserved, String columnId, String countryId) {
        return newBaseRequest("/api/index/ck_list")
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .put(CommonUserParams.COUNTRY_ID, countryId)
                .put(CommonUserParams.COLUMN_ID, columnId)
                .build();
    }

    /**
     * Adds sort from SortParams. Otherwise it matches getColumnList.
     */
    public static Request getColumnListSorted(int page, int reserved, String columnId, String countryId, String sort) {
        return newBaseRequest("/api/index/ck_list")
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .put(CommonUserParams.COLUMN_ID, columnId)
                .put(CommonUserParams.COUNTRY_ID, countryId)
                .put(SortParams.SORT, sort)
                .build();
    }

    /**
     * Keys come from InvestParams, whose sort key has the same value as SortParams.SORT.
     */
    public static Request getFourInvList(int page, int reserved, String invType, String countryId, String sort) {
        return newBaseRequest("/api/index/fourinv_list")
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .put(InvestParams.INV_TYPE, invType)
                .put(CommonUserParams.COUNTRY_ID, countryId)
                .put(InvestParams.SORT, sort)
                .build();
    }

    public static Request getRiskBanner() {
        return newBaseRequest("/api/index/risk_banner")
                .build();
    }

    /**
     * newsType is sent under uid.
     */
    public static Request getRiskList(String newsType, int page) {
        return newBaseRequest("/api/index/risk_list")
                .putInt(CommonUserParams.PAGE, page)
                .put(UserProfileParams.UID, newsType)
                .build();
    }

    /**
     * Fixed page size of 10, filtered by column id.
     */
    public static Request getQuickServiceList(String columnId, int page, int reserved) {
        return newBaseRequest("/api/index/quick_service_list")
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .put(CommonUserParams.COLUMN_ID, columnId)
                .build();
    }

    public static Request getJyList(int page, int reserved, String sort) {
        return newBaseRequest("/api/index/jy_list")
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .put(SortParams.SORT, sort)
                .build();
    }

    /**
     * type picks both the path and the filter key. 0 uses member_list_api, 4 uses ds_list with
     * code under "jg_type_", and anything else uses contact_list. Outside type 4 the code goes
     * under industry. For example, type 4 with code "3" sends jg_type_=3. type itself is always
     * sent as well.
     */
    public static Request getContactList(String newsType, int type, int page, String countryId, String code) {
        String url;
        String key = "industry";

        if (type == 0) {
            url = "/api/member_list_api";
        } else if (type == 4) {
            url = "/api/index/ds_list";
            key = "jg_type_";
        } else {
            url = "/api/index/contact_list";
        }

        return newBaseRequest(url)
                .putInt(CommonUserParams.PAGE, page)
                .put(UserProfileParams.UID, newsType)
                .putInt(CommonUserParams.TYPE, type)
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .put(CommonUserParams.COUNTRY_ID, countryId)
                .put(key, code)
                .build();
    }

    public static Request getStoryList(int page, int reserved, String columnId) {
        return newBaseRequest("/api/index/story_list")
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .put(CommonUserParams.COLUMN_ID, columnId)
                .build();
    }

    /**
     * An empty columnId falls back to "4", so the column_id key is never empty.
     */
    public static Request getStoryConfig(String timestamp, String columnId) {
        columnId = StringUtils.isEmpty(columnId) ? "4" : columnId;
        return newBaseRequest("/api/index/story_config")
                .put(CommonUserParams.TIMESTAMP, timestamp)
                .put(CommonUserParams.COLUMN_ID, columnId)
                .build();
    }

    /**
     * userType is an int here. getRecommendServices sends the same key as a string.
     */
    public static Request getServiceList(int page, int reserved, int userType, String countryId, String demandCategoryId) {
        return newBaseRequest("/api/servicelist/get_service_list")
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .putInt(ServiceListParams.USER_TYPE, userType)
                .put(ServiceListParams.COUNTRY_ID, countryId)
                .put(ServiceListParams.DEMAND_CATEGORY_ID, demandCategoryId)
                .build();
    }

    /**
     * No page size is sent, only the page number.
     */
    public static Request getRecommendServices(String countryId, String userType, String demandCategoryId, int page) {
        return newBaseRequest("/api/servicelist/get_recommend_service_list")
                .put(ServiceListParams.COUNTRY_ID, countryId)
                .put(ServiceListParams.USER_TYPE, userType)
                .put(ServiceListParams.DEMAND_CATEGORY_ID, demandCategoryId)
                .putInt(CommonUserParams.PAGE, page)
                .build();
    }

    /**
     * No fields of its own; the current user is implied by the token in the common parameters.
     */
    public static Request getMyInvite() {
        return newBaseRequest("/api/user/my_invite")
                .build();
    }

    /**
     * type and id go under literal keys, followed by the page.
     */
    public static Request getAttOtherList(String type, String id, int page) {
        return newBaseRequest("/api/business/att_other_list")
                .put("id", id)
                .put("type", type)
                .putInt(CommonUserParams.PAGE, page)
                .build();
    }

    public static Request deleteInvite(String mobile) {
        return newBaseRequest("/api/user/delete_invite")
                .put(InviteParams.MOBILE, mobile)
                .build();
    }

    /**
     * The agree flag is passed as a string under agree, and mainId under main_uid.
     */
    public static Request agreeInvite(String agree, String mainId) {
        return newBaseRequest("/api/user/agree_invite_user")
                .put(InviteParams.AGREE, agree)
                .put(InviteParams.MAIN_UID, mainId)
                .build();
    }

    public static Request getRecommendList(int page, int pageSize) {
        return newBaseRequest("/api/recommend_api")
                .putInt(CommonUserParams.PAGE, 1)
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, pageSize)
                .build();
    }

    /**
     * The caller sets both page and page size, unlike most lists here, which fix the size at 10.
     */
    public static Request getJpushMessages(int page, int pageSize) {
        return newBaseRequest("/api/app_push_list")
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, pageSize)
                .build();
    }

    /**
     * Built directly from newAuthGetRequest with a fixed size of 10.
     */
    public static Request getAppSubList(int page, int reserved) {
        return newAuthGetRequest("/api/app_sub_list")
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .putInt(CommonUserParams.PAGE, page)
                .build();
    }

    /**
     * The sig is the MD5 of the current access token joined with "JPEG", and ext sends the same
     * "JPEG" name, so the two must change together. The bytes are Base64 encoded with the DEFAULT
     * flags and sent as fdata in a put-style request.
     */
    public static Request uploadImage(byte[] bytes) {
        String hash = SystemUtils.md5(Profile.getInstance().getAccessToken() + Bitmap.CompressFormat.JPEG.name());
        return newPutRequest("/api/upload/streamimage")
                .put(UploadParams.SIG, hash)
                .put(UploadParams.EXT, Bitmap.CompressFormat.JPEG.name())
                .put(UploadParams.DATA, Base64.encodeToString(bytes, Base64.DEFAULT))
                .build();
    }

    /**
     * type goes under a literal key, while s_type and keyword come from CommonUserParams. The page
     * size is fixed at 10.
     */
    public static Request searchIndex(String type, String sType, String keyword, int page) {
        return newBaseRequest("/api/search/index")
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .put("type", type)
                .put(CommonUserParams.S_TYPE, sType)
                .put(CommonUserParams.KEYWORD, keyword)
                .build();
    }

    public static Request getSearchHistory(int page) {
        return newBaseRequest("/api/search/search_history")
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .build();
    }

    /**
     * No fields of its own; which history is cleared depends on the token in the common
     * parameters.
     */
    public static Request clearSearchHistory() {
        return newBaseRequest("/api/search/search_history_del")
                .build();
    }

    public static Request getSubList(String uid) {
        return newBasePostRequest("/api/get_sub_api")
                .put(UserProfileParams.UID, uid)
                .build();
    }

    /**
     * All three filters are passed as strings under literal keys.
     */
    public static Request subscribeRepository(String countryId, String industryId, String keywords) {
        return newBasePostRequest("/api/repository_sub_api")
                .put("country_id", countryId)
                .put("industry_id", industryId)
                .put("keyword_ids", keywords)
                .build();
    }

    public static Request getBanners() {
        return newBaseRequest("/api/index/banner")
                .build();
    }

    /**
     * Uses the site base URL rather than the API base URL, with camelCase keys from MeetingParams.
     */
    public static Request sendIM(int type, String content) {
        return newMeetingPostRequest("/api/im/sendIM")
                .putInt(MeetingParams.MSG_TYPE, type)
                .put(MeetingParams.MSG_CONTENT, content)
                .build();
    }

    public static Request getBusinessRecommend() {
        return newBaseRequest("/api/business_recommend_api")
                .putInt(CommonUserParams.PAGE, 1)
                .build();
    }

    /**
     * Read-style factory with literal id and type keys.
     */
    public static Request wantBusiness(String type, String id) {
        return newBaseRequest("/api/business_want_api")
                .put("id", id)
                .put("type", type)
                .build();
    }

    /**
     * The type argument is sent under action.
     */
    public static Request collectBusiness(String type, String id) {
        return newPostRequest("/api/business_collect_api")
                .put("action", type)
                .put("id", id)
                .build();
    }

    public static Request getBusinessDetail(String type, String id) {
        return newBaseRequest("/api/business_detail_api")
                .put("id", id)
                .put("type", type)
                .build();
    }

    public static Request addAttract(String attName, String invType, String countryId, String attAddr, String invMoney, String efTime, String attContent, String attPicJson, String moneyId, String industry, String typeValue, String type) {
        // only the "sev" type sends its value under a named key
        String typeKey;
        // type.equals requires a non-null type. Only the exact string "sev" gives a named key.
        if (type.equals("sev")) {
            typeKey = "sev_id";
        } else {
            typeKey = "";
        }

        return newPostRequest("/api/attract/att_add")
                .put("att_name", attName)
                .put("inv_type", invType)
                .put("country_id", countryId)
                .put("att_addr", attAddr)
                .put("inv_money", invMoney)
                .put("ef_time", efTime)
                .put("att_content", attContent)
                .put("att_pic_json", attPicJson)
                .put("money_id", moneyId)
                .put("industry", industry)
                .put(typeKey, typeValue)
                .put("type", type)
                .build();
    }

    public static Request getRepositoryHome() {
        return newPublicRequest("/api/repository_home_api").build();
    }

    public static Request getHotKeywords() {
        return newBaseRequest("/api/hot_keyword_api")
                .putInt(CommonUserParams.PAGE, 1)
                .build();
    }

    /**
     * type decides which filter newsType fills: 1 uses channel_id, 2 uses country_id, and any
     * other value sends no filter. For example, getRepositoryList(5, 2, 1, 0) sends pagesize=10,
     * page=1, country_id=5.
     */
    public static Request getRepositoryList(int newsType, int type, int page, int reserved) {
        Request.Builder builder = newPublicRequest("/api/repository_list_api")
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .putInt(CommonUserParams.PAGE, page);

        if (type == 1) {
            builder.putInt(KnowledgeParams.CHANNEL_ID, newsType);
        } else if (type == 2) {
            builder.putInt(CommonUserParams.COUNTRY_ID, newsType);
        }

        return builder.build();
    }

    public static Request getHotCountries() {
        return newBaseRequest("/api/hot_countries")
                .putInt(CommonUserParams.PAGE, 1)
                .build();
    }

    public static Request getEnterpriseJournals(String uid) {
        return newPublicRequest("/api/enterprise_journal_list")
                .put(UserProfileParams.UID, uid)
                .build();
    }

    /**
     * The ids arrive preformatted as one string under service_type_ids.
     */
    public static Request addServiceType(String ids) {
        return newPostRequest("/api/user/sev_add")
                .put("service_type_ids", ids)
                .build();
    }

    public static Request getServiceDescription(String serviceTypeId, String uid) {
        return newBaseRequest("/api/user/sev_dec")
                .put(DemandParams.SERVICE_TYPE_ID, serviceTypeId)
                .put(UserProfileParams.UID, uid)
                .build();
    }

    /**
     * countryId goes under area, with a fixed page size of 10.
     */
    public static Request getBusinessDemandList(int page, int reserved, String countryId) {
        return newBaseRequest("/api/demand/Business_demand_list")
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .put("area", countryId)
                .build();
    }

    /**
     * Same shape as getRepositoryList with an extra case: 3 puts newsType under hid. Other type
     * values add no filter.
     */
    public static Request getRecommendedTopics(int newsType, int type, int page, int reserved) {
        Request.Builder builder = newPublicRequest("/api/Knowledge/Recommended_topics/")
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .putInt(CommonUserParams.PAGE, page);

        if (type == 1) {
            builder.putInt(KnowledgeParams.CHANNEL_ID, newsType);
        } else if (type == 2) {
            builder.putInt(KnowledgeParams.COUNTRY_ID, newsType);
        } else if (type == 3) {
            builder.putInt(KnowledgeParams.HID, newsType);
        }

        return builder.build();
    }

    /**
     * type 4 switches the path to Recommended_topics and, like type 1, fills channel_id. type 2
     * fills country_id, and all other values use knowlist with no filter.
     */
    public static Request getKnowList(int newsType, int type, int page, int reserved) {
        Request.Builder builder = newPublicRequest(type==4?"/api/Knowledge/Recommended_topics/":"/api/Knowledge/knowlist/")
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .putInt(CommonUserParams.PAGE, page);

        if (type == 1 || type==4) {
            builder.putInt(KnowledgeParams.CHANNEL_ID, newsType);
        } else if (type == 2) {
            builder.putInt(KnowledgeParams.COUNTRY_ID, newsType);
        }

        return builder.build();
    }

    /**
     * Group id and type go under literal keys. joinGroup, quitGroup and getGroupDetailMessage send
     * the same pair.
     */
    public static Request getGroupMembers(String groupId, String groupType) {
        return newBaseRequest("/api/message/group_memberlist")
                .put("group_id", groupId)
                .put("group_type", groupType)
                .build();
    }

    public static Request joinGroup(String groupId, String groupType) {
        return newBaseRequest("/api/message/joinuser")
                .put("group_id", groupId)
                .put("group_type", groupType)
                .build();
    }

    public static Request getVipAuthList() {
        return newPublicRequest("/api/vip/authlist")
                .build();
    }

    /**
     * The certificate string goes under certpic next to order_id.
     */
    public static Request addInvoiceCert(String cert, String orderId) {
        return newBasePostRequest("/api/invoicesaddcert")
                .put(InvoiceOrderParams.CERTPIC, cert)
                .put(InvoiceOrderParams.ORDER_ID, orderId)
                .build();
    }

    /**
     * Like bindCard, this passes the caller's list through addHeaders alongside the common
     * parameters.
     */
    public static Request editServiceDetail(List<KeyValue> dataList) {
        return newPostRequest("/api/user/sev_detail_edit")
                .addHeaders(dataList)
                .build();
    }

    public static Request getGroupDetail(String groupId) {
        return newPostRequest("/api/demand/group_detail")
                .put("group_id", groupId)
                .build();
    }

    /**
     * The sender, receiver, status kind and status value go under short literal keys.
     */
    public static Request updateImStatus(String from, String to, String type, String status) {
        return newBaseRequest("/api/message/im_status")
                .put("sendid", from)
                .put("receiverid", to)
                .put("s_id", type)
                .put("s_value", status)
                .build();
    }

    public static Request quitGroup(String groupId, String groupType) {
        return newBaseRequest("/api/message/quit_group")
                .put("group_id", groupId)
                .put("group_type", groupType)
                .build();
    }

    /**
     * newsType is sent as the type key and uid as uid.
     */
    public static Request getLookAttList(String newsType, String uid, int page) {
        return newBaseRequest("/api/user/look_att")
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .put(UserProfileParams.UID, uid)
                .put(CommonUserParams.TYPE, newsType)
                .build();
    }

    /**
     * uid goes under id, newsType under type, and the int type under action.
     */
    public static Request attAction(String newsType, String uid, int type) {
        return newBaseRequest("/api/business/att_action")
                .put(CommonUserParams.ID, uid)
                .put(CommonUserParams.TYPE, newsType)
                .putInt(ServiceOperateParams.ACTION, type)
                .build();
    }

    /**
     * Same flag rule as saveSuccessCase: true goes to suc_case_add with newsType under uid, false
     * goes to suc_case_edit with it under id. sev_id, country_id and detail come from
     * DemandParams.
     */
    public static Request getSuccessCaseBySev(String newsType, String uid, String countryId, String detail, boolean isEditMode) {
        Request.Builder builder = newPostRequest(isEditMode?"/api/user/suc_case_add":"/api/user/suc_case_edit")
                .put(DemandParams.SEV_ID, uid)
                .put(DemandParams.COUNTRY_ID, countryId)
                .put(DemandParams.DETAIL, detail);
        if (isEditMode) {
            builder.put(UserProfileParams.UID, newsType);
        } else {
            builder.put(CommonUserParams.ID, newsType);
        }
        return builder.build();
    }

    public static Request getFollowers(String newsType, int page) {
        return newBaseRequest("/api/user/followers")
                .putInt(CommonUserParams.PAGE, page)
                .put(UserProfileParams.UID, newsType)
                .build();
    }

    public static Request getGroupDetailMessage(String groupId, String groupType) {
        return newBaseRequest("/api/message/group_detail")
                .put("group_id", groupId)
                .put("group_type", groupType)
                .build();
    }

    public static Request deleteCoreTeam(String id) {
        return newBaseRequest("/api/user/core_team_del")
                .put(CommonUserParams.ID, id)
                .build();
    }

    public static Request getCoreTeamList(String newsType, int page) {
        return newBaseRequest("/api/user/core_team_list")
                .put(UserProfileParams.UID, newsType)
                .putInt(CommonUserParams.PAGE, page)
                .build();
    }

    /**
     * journal_type is fixed at 1.
     */
    public static Request getEnterpriseTags() {
        return newPublicRequest("/api/enterprise_get_tags")
                .putInt("journal_type", 1)
                .build();
    }

    /**
     * news_id is added only when id is non-null and positive, so null or 0 leaves the key out. The
     * null test comes first so the Long is not unboxed when it is null.
     */
    public static Request setEnterpriseJournal(String newsType, String typeTags, String countryTags, String tags, String typeName, Long id) {
        Request.Builder builder = newBasePostRequest("/api/enterprise_set_journal")
                .put(CommonUserParams.ID, newsType)
                .put("industry_ids", typeTags)
                .put("country_ids", countryTags)
                .put("tags", tags)
                .put("custom_tags", typeName);

        if (id != null && id > 0) {
            builder.putLong("news_id", id);
        }

        return builder.build();
    }

    /**
     * Uses the image base URL through newSignedPostRequest, with camelCase keys. useType goes
     * through putInt.
     */
    public static Request getSmsCaptcha(String countryId, String mobile, String imgCaptcha, Integer useType) {
        return newSignedPostRequest("/api/common/getSMSCaptcha")
                .put("countryId", countryId)
                .put("mobile", mobile)
                .put("imgCaptcha", imgCaptcha)
                .putInt("useType", useType)
                .build();
    }

    public static Request applyForCertification(String uid) {
        return newPostRequest("/api/user/apply_for_certification")
                .put(UserProfileParams.UID, uid)
                .build();
    }

    public static Request getFlash() {
        return newBaseRequest("/api/index/flash")
                .build();
    }

    /**
     * Same endpoint as UserUpdateBuilder but with only invest_type set.
     */
    public static Request updateInvestType(String investType) {
        return newPostRequest("/api/user/updateuser")
                .put(UserProfileParams.INVEST_TYPE, investType)
                .build();
    }

    /**
     * Sends a caller-built list to updateuser. Keys from UserProfileParams, which is public, can
     * be used to fill it.
     */
    public static Request updateUser(List<KeyValue> params) {
        return newPostRequest("/api/user/updateuser")
                .addHeaders(params)
                .build();
    }

    /**
     * The uid goes under uid_provider rather than uid.
     */
    public static Request deleteCustomerFavorite(String uid) {
        return newPostRequest("/api/user/customer_favorites_delete")
                .put(UserProfileParams.UID_PROVIDER, uid)
                .build();
    }

    public static Request getCustomerFavorites(String uid, int page) {
        return newBaseRequest("/api/user/customer_favorites_get")
                .putInt(CommonUserParams.PAGE, page)
                .put(UserProfileParams.UID, uid)
                .build();
    }

    /**
     * Same pass-through pattern as updateUser, against reg_url_add.
     */
    public static Request addRegUrl(List<KeyValue> params) {
        return newPostRequest("/api/user/reg_url_add")
                .addHeaders(params)
                .build();
    }

    /**
     * Writes the three zb fields that UserUpdateBuilder can also set, but through their own
     * zb_edit endpoint.
     */
    public static Request editZbAddress(String zbCountryId, String zbCityId, String zbAdress) {
        return newPostRequest("/api/user/zb_edit")
                .put(UserProfileParams.ZB_COUNTRY_ID, zbCountryId)
                .put(UserProfileParams.ZB_CITY_ID, zbCityId)
                .put(UserProfileParams.ZB_ADDRESS, zbAdress)
                .build();
    }

    public static Request getCompanyBankAccount() {
        return newBaseRequest("api/config/company_bank_account")
                .build();
    }

    /**
     * true posts to the add endpoint. false returns deleteCustomerFavorite(uid), so both
     * directions share the uid_provider key.
     */
    public static Request setCustomerFavorite(String uid, boolean yes) {
        if (yes) {
            return newPostRequest("/api/user/customer_favorites_add")
                    .put(UserProfileParams.UID_PROVIDER, uid)
                    .build();
        }

        return deleteCustomerFavorite(uid);
    }

    /**
     * bindCard true sends to bind_card and false to update_bank. The same field set is sent either
     * way, with cardType as an int.
     */
    public static Request saveBankCard(String cardCode, String cardNumber, String cardUserName, String cardBankName, int cardType, boolean bindCard) {
        return newPostRequest(bindCard?"/api/user/bind_card":"/api/user/update_bank")
                .put(BankCardParams.CODE, cardCode)
                .put(BankCardParams.CARD_NUMBER, cardNumber)
                .put(BankCardParams.CARD_USER_NAME, cardUserName)
                .put(BankCardParams.CARD_BANK_NAME, cardBankName)
                .putInt(BankCardParams.CARD_TYPE, cardType)
                .build();
    }

    public static Request getAdvTagConfig() {
        return newBaseRequest("/api/user/adv_tag_app_config")
                .build();
    }

    /**
     * Reads id and startTime from the booking as longs and sends them to the site base URL.
     */
    public static Request updateMeetingTime(VideoBooking booking) {
        return newMeetingPostRequest("/api/meeting/updateMeetingTime")
                .putLong(MeetingParams.ID, booking.getLong(VideoBooking.VideoBookingField.id))
                .putLong(MeetingParams.START_TIME, booking.getLong(VideoBooking.VideoBookingField.startTime))
                .build();
    }

    /**
     * Same endpoint switch as saveBankCard, but cardType is a string and the contact, currency,
     * swift and address fields are added.
     */
    public static Request saveBankAccount(String reserved, String cardType, String cardUserName, String cardNumber, String cardBankName, String cartLinkman, String contactNumber, String contactEmail, String currency, String swift, String address, String bankAddress, boolean bindCard) {
        return newPostRequest(bindCard?"/api/user/bind_card":"/api/user/update_bank")
                .put(BankCardParams.CARD_TYPE, cardType)
                .put(BankCardParams.CARD_USER_NAME, cardUserName)
                .put(BankCardParams.CARD_NUMBER, cardNumber)
                .put(BankCardParams.CARD_BANK_NAME, cardBankName)
                .put(BankCardParams.CART_LINKMAN, cartLinkman)
                .put(BankCardParams.CONTACT_NUMBER, contactNumber)
                .put(BankCardParams.CONTACT_EMAIL, contactEmail)
                .put(BankCardParams.CURRENCY, currency)
                .put(BankCardParams.SWIFT, swift)
                .put(BankCardParams.ADDRESS, address)
                .put(BankCardParams.BANK_ADDRESS, bankAddress)
                .build();
    }

    /**
     * Always asks for page 1.
     */
    public static Request getPsRecommend() {
        return newBaseRequest("/api/ps_recommend_api")
                .putInt(CommonUserParams.PAGE, 1)
                .build();
    }

    public static Request createOrder(String orderType, int goodsId, int price, int price2) {
        return newBasePostRequest("/api/create_order")
                .put(InvoiceOrderParams.GOODS_NAME, orderType)
                .putInt(InvoiceOrderParams.GOODS_ID, goodsId)
                .putInt(InvoiceOrderParams.ORDER_TYPE, price)
                .putInt(InvoiceOrderParams.PRICE, price2)
                .build();
    }

    public static Request createAppPay(String orderType, int goodsId, int price, int price2, String orderId) {
        return newBasePostRequest("/api/apppay")
                .put(InvoiceOrderParams.GOODS_NAME, orderType)
                .putInt(InvoiceOrderParams.GOODS_ID, goodsId)
                .putInt(InvoiceOrderParams.PRICE, price)
                .putInt(InvoiceOrderParams.PAY_TYPE, price2)
                .put(InvoiceOrderParams.ORDER_ID, orderId)
                .build();
    }

    /**
     * Three strings go under demand_id, service_id and bid_id.
     */
    public static Request getContract(String newsType, String uid, String type) {
        return newPostRequest("/api/demand/get_contract")
                .put(DemandParams.DEMAND_ID, newsType)
                .put(DemandParams.SERVICE_ID, uid)
                .put(DemandParams.BID_ID, type)
                .build();
    }

    public static Request createInvoice(String billingType, String type, String invoiceInfo2, String companyName, String companyName2, String copmayAddr, String contactTel, String bankName1, String bankName2, String bankRecipt, String bankCertificate, String companyEmail, String orderId, String emailCompany, String emailAccount) {
        return newBasePostRequest("/api/invoicescreate")
                .put(InvoiceOrderParams.INVOICE_TYPE, billingType)
                .put(InvoiceOrderParams.INVOICE_TITLE, type)
                .put(InvoiceOrderParams.TAX_NUMBER, invoiceInfo2)
                .put(InvoiceOrderParams.BANK_NAME, companyName)
                .put(InvoiceOrderParams.BANK_CODE, companyName2)
                .put(InvoiceOrderParams.REG_ADDRESS, copmayAddr)
                .put(InvoiceOrderParams.REG_PHONE, contactTel)
                .put(InvoiceOrderParams.TAX_CONTACT, bankName1)
                .put(InvoiceOrderParams.TAX_MOBILE, bankName2)
                .put(InvoiceOrderParams.TAX_ADDRESS, bankRecipt)
                .put(InvoiceOrderParams.TAX_PICIMAGE, bankCertificate)
                .put(InvoiceOrderParams.TAX_CERTIMAGE, companyEmail)
                .put(InvoiceOrderParams.ORDER_ID, orderId)
                .put(InvoiceOrderParams.BILLING_TYPE, emailCompany)
                .put(InvoiceOrderParams.TAX_EMAIL, emailAccount)
                .build();
    }

    /**
     * Both ids are sent as ints.
     */
    public static Request getBidList(int demandId, int serviceId) {
        return newBaseRequest("/api/demand/bid_list")
                .putInt(DemandParams.DEMAND_ID, demandId)
                .putInt(DemandParams.SERVICE_ID, serviceId)
                .build();
    }

    /**
     * Category id is an int, while the service provider uid is a string under a literal key.
     */
    public static Request createDemand(String countryId, int demandId, String desc, String pics, String desc2, String serviceProviderUid) {
        return newPostRequest("/api/demand/demand_create")
                .put(DemandParams.COUNTRY_ID, countryId)
                .putInt(DemandParams.DEMAND_CATEGORY_ID, demandId)
                .put(DemandParams.DESC, desc)
                .put(DemandParams.DESC_TRANSLATE, desc2)
                .put(DemandParams.PICS, pics)
                .put("service_provider_uid", serviceProviderUid)
                .build();
    }
    /**
     * Same as createDemand plus end_time.
     */
    public static Request createDemandWithEnd(String countryId, int demandId, String desc, String pics, String desc2, String serviceProviderUid, String endTime) {
        return newPostRequest("/api/demand/demand_create")
                .put(DemandParams.COUNTRY_ID, countryId)
                .putInt(DemandParams.DEMAND_CATEGORY_ID, demandId)
                .put(DemandParams.DESC, desc)
                .put(DemandParams.DESC_TRANSLATE, desc2)
                .put(DemandParams.PICS, pics)
                .put("service_provider_uid", serviceProviderUid)
                .put("end_time", endTime)
                .build();
    }

    /**
     * The demand id goes under a literal "demand_id", which matches DemandParams.DEMAND_ID.
     * end_time is added, unlike updateDemand.
     */
    public static Request updateDemandWithEnd(int demandId, String desc, String pics, String desc2, String endTime) {
        return newPostRequest("/api/demand/demand_update")
                .putInt("demand_id", demandId)
                .put(DemandParams.DESC, desc)
                .put(DemandParams.DESC_TRANSLATE, desc2)
                .put(DemandParams.PICS, pics)
                .put("end_time", endTime)
                .build();
    }

    public static Request updateDemand(int demandId, String desc, String pics, String desc2) {
        return newPostRequest("/api/demand/demand_update")
                .putInt("demand_id", demandId)
                .put(DemandParams.DESC, desc)
                .put(DemandParams.DESC_TRANSLATE, desc2)
                .put(DemandParams.PICS, pics)
                .build();
    }

    /**
     * int id variant; getDemandDetailById sends the same key as a string.
     */
    public static Request getDemandDetail(int demandId) {
        return newBaseRequest("/api/demand/demand_detail")
                .putInt(DemandParams.DEMAND_ID, demandId)
                .build();
    }

    public static Request getDemandDetailById(String demandId) {
        return newBaseRequest("/api/demand/demand_detail")
                .put(DemandParams.DEMAND_ID, demandId)
                .build();
    }

    /**
     * A demandStatusId of -1 omits demand_status_id, so the list is unfiltered by status. Any
     * other value, including 0, is sent.
     */
    public static Request getDemandList(int page, int reserved, int demandStatusId, String countryId) {
        Request.Builder request = newBaseRequest("/api/demand/demand_list")
                .putInt(CommonUserParams.PAGE, page)
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .put(DemandParams.COUNTRY_ID, countryId);

        if (demandStatusId != -1) {
            request.putInt(DemandParams.DEMAND_STATUS_ID, demandStatusId);
        }

        return request.build();
    }

    /**
     * amount stays a string; the two ids are ints.
     */
    public static Request createBid(int demandId, int serviceId, String amount) {
        return newPostRequest("/api/demand/bid_create")
                .putInt(DemandParams.DEMAND_ID, demandId)
                .putInt(DemandParams.SERVICE_ID, serviceId)
                .put(DemandParams.AMOUNT, amount)
                .build();
    }

    public static Request createService(int demandId, int serviceProviderUid) {
        return newPostRequest("/api/demand/service_create")
                .putInt(DemandParams.DEMAND_ID, demandId)
                .putInt(DemandParams.SERVICE_TYPE, serviceProviderUid)
                .build();
    }

    public static Request createServiceWithTime(int demandId, int serviceProviderUid, long startTime, long endTime) {
        return newPostRequest("/api/demand/service_create")
                .putInt(DemandParams.DEMAND_ID, demandId)
                .putInt(DemandParams.SERVICE_TYPE, serviceProviderUid)
                .putLong(DemandParams.START_TIME, startTime)
                .putLong(DemandParams.DURATION, endTime)
                .build();
    }

    /**
     * pass is sent only when the action is "verify". For any other action it is ignored.
     * "verify".equals(start) does not throw when start is null.
     */
    public static Request operateService(int demandId, int bidId, String start, int pass) {
        Request.Builder request = newPostRequest("/api/demand/service_operate")
                .putInt(DemandParams.DEMAND_ID, demandId)
                .putInt(DemandParams.SERVICE_ID, bidId)
                .put(ServiceOperateParams.ACTION, start);

        if ("verify".equals(start)) {
            request.putInt(ServiceOperateParams.PASS, pass);
        }

        return request.build();
    }

    /**
     * Same rule as operateService, with the demand id sent as a string.
     */
    public static Request operateServiceById(String demandId, int bidId, String start, int pass) {
        Request.Builder request = newPostRequest("/api/demand/service_operate")
                .put(DemandParams.DEMAND_ID, demandId)
                .putInt(DemandParams.SERVICE_ID, bidId)
                .put(ServiceOperateParams.ACTION, start);

        if ("verify".equals(start)) {
            request.putInt(ServiceOperateParams.PASS, pass);
        }

        return request.build();
    }

    public static Request verifyDemand(int demandId) {
        return newPostRequest("/api/demand/demand_verify")
                .putInt(DemandParams.DEMAND_ID, demandId)
                .build();
    }

    /**
     * Sends the code under demand_id to the same verify endpoint as verifyDemand.
     */
    public static Request verifyDemandCode(String code) {
        return newPostRequest("/api/demand/demand_verify")
                .put(DemandParams.DEMAND_ID, code)
                .build();
    }

    /**
     * All three ids go as ints: demand, service (taken from serviceProviderUid) and bid.
     */
    public static Request selectBid(int demandId, int serviceProviderUid, int bidId) {
        return newPostRequest("/api/demand/bid_selected")
                .putInt(DemandParams.DEMAND_ID, demandId)
                .putInt(DemandParams.SERVICE_ID, serviceProviderUid)
                .putInt(DemandParams.BID_ID, bidId)
                .build();
    }

    /**
     * The demand id goes under id, and the quote under amount. The times are strings.
     */
    public static Request editContract(String demandId, String quote, String startTime, String endTime) {
        return newPostRequest("/api/demand/edit_contract")
                .put(DemandParams.ID, demandId)
                .put(DemandParams.AMOUNT, quote)
                .put(DemandParams.START_TIME, startTime)
                .put(DemandParams.END_TIME, endTime)
                .build();
    }

    /**
     * agree is sent as an int under agree.
     */
    public static Request agreeContract(String id, int agree) {
        return newPostRequest("/api/demand/agree_contract")
                .put(DemandParams.ID, id)
                .putInt(DemandParams.AGREE, agree)
                .build();
    }

    public static Request submitContract(String id) {
        return newPostRequest("/api/demand/submit_contract")
                .put(DemandParams.ID, id)
                .build();
    }

    /**
     * feedback_type is fixed at "2".
     */
    public static Request submitFeedback(String uid, String text) {
        return newPostRequest("/api/feedback")
                .put(UserProfileParams.UID, uid)
                .put(CommonUserParams.CONTENT, text)
                .put(FeedbackParams.FEEDBACK_TYPE, "2")
                .build();
    }

    public static Request logoff(String mobile, String captcha, String reason) {
        return newBaseRequest("/api/logoff")
                .put(UserProfileParams.MOBILE, mobile)
                .put(UserProfileParams.CHECK_CODE, captcha)
                .put(UserProfileParams.STATUS, reason)
                .build();
    }

    public static Request getAppIndex() {
        return newBaseRequest("/api/app_index_api")
                .build();
    }

    /**
     * The invite target is given by name and mobile.
     */
    public static Request inviteUser(String name, String mobile) {
        return newBaseRequest("/api/user/invite_user")
                .put(UserProfileParams.USER_NAME, name)
                .put(UserProfileParams.MOBILE, mobile)
                .build();
    }

    /**
     * token goes under c and code under w, both from SearchParams.
     */
    public static Request searchApp(int page, int pageSize, String token, String code) {
        return newBaseRequest("/api/app_search/index")
                .putInt(SearchParams.PAGE, page)
                .putInt(SearchParams.PAGE_SIZE, pageSize)
                .put(SearchParams.SEARCH_C, token)
                .put(SearchParams.SEARCH_W, code)
                .build();
    }

    /**
     * The id goes under news_id as a long, then type and content from NewsParams.
     */
    public static Request setFeedback(long id, int type, String content) {
        return newPostRequest("/api/feedback_set")
                .putLong(NewsParams.NEWS_ID, id)
                .putInt(NewsParams.TYPE, type)
                .put(NewsParams.CONTENT, content)
                .build();
    }

    public static Request getFeedback(long id) {
        return newBaseRequest("/api/feedback_get")
                .putLong(NewsParams.NEWS_ID, id)
                .build();
    }

    public static Request getLevel1Articles() {
        return newBaseRequest("/api/level1_article")
                .putInt(CommonUserParams.PAGE, 1)
                .build();
    }

    public static Request getLevel2Articles() {
        return newBaseRequest("/api/level2_article")
                .putInt(CommonUserParams.PAGE, 1)
                .build();
    }

    /**
     * newsType is an int under news, with a fixed page size of 10.
     */
    public static Request getArticleList(int newsType, int page, int reserved) {
        return newPublicRequest("/api/article_list")
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .putInt(ArticleParams.NEWS, newsType)
                .putInt(CommonUserParams.PAGE, page)
                .build();
    }

    /**
     * Same as getArticleList plus uid.
     */
    public static Request getArticleListByUser(int newsType, int page, int reserved, String uid) {
        return newPublicRequest("/api/article_list")
                .putInt(CommonUserParams.PAGE_SIZE, 10)
                .putInt(CommonUserParams.PAGE, page)
                .putInt(ArticleParams.NEWS, newsType)
                .put(UserProfileParams.UID, uid)
                .build();
    }

    /**
     * The type argument is sent as the keyword.
     */
    public static Request searchKnowledge(String type, int page) {
        return newPublicRequest("/api/article/know_search")
                .put(CommonUserParams.KEYWORD, type)
                .putInt(SearchParams.PAGE, page)
                .build();
    }

    public static Request getKnowChannels() {
        return newPublicRequest("/api/Knowledge/knowchannel")
                .build();
    }

    /**
     * Uses the site base URL through newMeetingRequest, with meetingId sent as an int.
     */
    public static Request exitMeeting(Integer id) {
        return newMeetingRequest("/api/meeting/exitMeeting")
                .putInt(MeetingParams.MEETING_ID, id)
                .build();
    }

    /**
     * Each optional filter is sent only when it holds a positive value: fromId when uid1 is
     * non-null and above 0, toId likewise for uid2, and type when above 0. For example, (1, 20,
     * null, 5L, 0) sends page, pagesize and toId=5.
     */
    public static Request getMeetingList(int page, int pageSize, Long uid1, Long uid2, int type) {
        Request.Builder request = newMeetingRequest("/api/meeting/getMeetingList")
                .putInt(SearchParams.PAGE, page)
                .putInt(SearchParams.PAGE_SIZE, pageSize);

        if (uid1 != null && uid1 > 0) {
            request.putLong(MeetingParams.FROM_ID, uid1);
        }

        if (uid2 != null && uid2 > 0) {
            request.putLong(MeetingParams.TO_ID, uid2);
        }

        if (type > 0) {
            request.putInt(MeetingParams.TYPE, type);
        }

        return request.build();
    }

    public static Request getMeeting(Integer id) {
        return newMeetingRequest("/api/meeting/getMeeting")
                .putInt(MeetingParams.MEETING_ID, id)
                .build();
    }

    /**
     * Unlike getMeeting, the id here is a Long sent through putLong.
     */
    public static Request cancelMeeting(Long id) {
        return newMeetingRequest("/api/meeting/cancelMeeting")
                .putLong(MeetingParams.MEETING_ID, id)
                .build();
    }

    public static Request refuseMeeting(Long id, String extra) {
        return newMeetingRequest("/api/meeting/refuseMeeting")
                .putLong(MeetingParams.MEETING_ID, id)
                .put(MeetingParams.EXTRA, extra)
                .build();
    }

    /**
     * expertType and expertCountry are camelCase keys for the site base URL.
     */
    public static Request getExpertList(int page, int pageSize, String type, String countryId) {
        return newMeetingRequest("/api/expert/getExpertList")
                .putInt(SearchParams.PAGE, page)
                .putInt(SearchParams.PAGE_SIZE, pageSize)
                .put(MeetingParams.EXPERT_TYPE, type)
                .put(MeetingParams.EXPERT_COUNTRY, countryId)
                .build();
    }

    /**
     * Reads fromId and toId as longs and meetingDesc as a string from the booking.
     */
    public static Request createMeeting(VideoBooking booking) {
        return newMeetingPostRequest("/api/meeting/createMeeting")
                .putLong(MeetingParams.FROM_ID, booking.getLong(VideoBooking.VideoBookingField.fromId))
                .putLong(MeetingParams.TO_ID, booking.getLong(VideoBooking.VideoBookingField.toId))
                .put(MeetingParams.MEETING_DESC, booking.getString(VideoBooking.VideoBookingField.meetingDesc))
                .build();
    }

    public static Request getServiceSectors() {
        return newBaseRequest("/api/service_sector_api")
                .putInt(CommonUserParams.PAGE, 1)
                .build();
    }

    /**
     * unit and state are sent with putInt.
     */
    public static Request getEvaluateList(Integer unit, Integer state) {
        return newBaseRequest("/api/evaluate/getEvaluateList")
                .putInt(EvaluateParams.UNIT, unit)
                .putInt(EvaluateParams.STATE, state)
                .build();
    }

    public static Request submitEvaluation(List<KeyValue> dataList) {
        return newPostRequest("/api/evaluate/evaluateSubmit")
                .addHeaders(dataList)
                .build();
    }

    /**
     * Keys come from ReportParams: the reporter under come_uid and the target under to_uid.
     */
    public static Request report(String uid, String subUid, Integer fromType, String fromText) {
        return newPostRequest("/api/report")
                .put(ReportParams.COME_UID, uid)
                .put(ReportParams.TO_UID, subUid)
                .putInt(ReportParams.TYPE, fromType)
                .put(ReportParams.TYPE_NAME, fromText)
                .build();
    }

    /**
     * Behaves exactly like getStoryConfig, including the "4" default for an empty columnId.
     */
    public static Request getStoryConfigWithColumn(String timestamp, String columnId) {
        columnId = StringUtils.isEmpty(columnId) ? "4" : columnId;
        return newBaseRequest("/api/index/story_config")
                .put(CommonUserParams.TIMESTAMP, timestamp)
                .put(CommonUserParams.COLUMN_ID, columnId)
                .build();
    }

    /**
     * Builds a new list on every call from the live ConfigPrefs and Profile state. The factories
     * call it when a builder is created, so each request reflects the state at that moment.
     */
    public static List<KeyValue> getCommonParams() {
        List<KeyValue> params = new ArrayList<>();
        // Always sent, in this order: device_os, then the version code converted to a string by
        // newCommonParam.
        params.add(newCommonParam(RequestCommonParams.DEVICE_OS, "android"));
        params.add(newCommonParam(RequestCommonParams.APPVERSION_CODE, SystemInfo.getVersionCode()));

        // device & language
        if (ConfigPrefs.getInstance().getBoolean("agree_privacy_agreement")) {
            // The device id is added only once the stored privacy-agreement flag is true; before
            // that, requests carry no device id.
            params.add(newCommonParam(RequestCommonParams.DEVICE_ID, DeviceId.getDeviceId()));
        }
        // Always sent, read from the stored language preference.
        params.add(newCommonParam(RequestCommonParams.LANGUAGE, ConfigPrefs.getInstance().getString("language")));

        // token
        if (Profile.getInstance().hasUserType()) {
            // Access token and user type are added together and only when Profile reports a user
            // type, so signed-out requests carry neither.
            params.add(newCommonParam(RequestCommonParams.ACCESS_TOKEN, Profile.getInstance().getAccessToken()));
            params.add(newCommonParam(RequestCommonParams.USER_TYPE, Profile.getInstance().getUserType()));
        }
        return params;
    }

    /**
     * Builds the same values as getCommonParams as a query string that begins with '&', ready to
     * append after an existing query. It adds an extra lang key duplicating language. A typical
     * result is "&device_os=android&appversion_code=57&language=en&lang=en". Values are appended
     * as they are, without URL encoding.
     */
    public static String buildCommonQuery() {
        StringBuilder query = new StringBuilder();
        // The leading '&' means the result needs a query already in place before it.
        query.append('&');
        query.append(RequestCommonParams.DEVICE_OS);
        query.append('=');
        query.append("android");

        query.append('&');
        query.append(RequestCommonParams.APPVERSION_CODE);
        query.append('=');
        query.append(SystemInfo.getVersionCode());

        // The same privacy-agreement condition as getCommonParams, so the two forms include or
        // omit the device id together.
        if (ConfigPrefs.getInstance().getBoolean("agree_privacy_agreement")) {
            query.append('&');
            query.append(RequestCommonParams.DEVICE_ID);
            query.append('=');
            query.append(DeviceId.getDeviceId());
        }

        query.append('&');
        query.append(RequestCommonParams.LANGUAGE);
        query.append('=');
        query.append(ConfigPrefs.getInstance().getString("language"));

        // The lang key exists only in this string form; getCommonParams has no equivalent.
        query.append('&');
        query.append("lang");
        query.append('=');
        query.append(ConfigPrefs.getInstance().getString("language"));

        // token
        if (Profile.getInstance().hasUserType()) {
            // Token and user type are appended only while Profile reports a user type, matching
            // getCommonParams.
            query.append('&');
            query.append(RequestCommonParams.ACCESS_TOKEN);
            query.append('=');
            query.append(Profile.getInstance().getAccessToken());

            query.append('&');
            query.append(RequestCommonParams.USER_TYPE);
            query.append('=');
            query.append(Profile.getInstance().getUserType());
        }

        return query.toString();
    }

    /**
     * Strings are wrapped as they are, and other types go through String.valueOf, so an int
     * version code 57 becomes "57". A null value returns null instead of a pair.
     */
    private static KeyValue newCommonParam(String key, Object value) {
        if (value != null) {
            if (value instanceof String) {
                return new KeyValue(key, (String) value);
            } else {
                return new KeyValue(key, String.valueOf(value));
            }
        }

        return null;
    }

    /**
     * Delegates to newAuthGetRequest, so requests built with it and with newPublicRequest come out
     * the same.
     */
    private static Request.Builder newBaseRequest(String urlSuffix) {
        return newAuthGetRequest(urlSuffix);
    }

    /**
     * Also delegates to newAuthGetRequest. Despite the name it carries the token whenever one is
     * present.
     */
    private static Request.Builder newPublicRequest(String urlSuffix) {
        return newAuthGetRequest(urlSuffix);
    }

    /**
     * Shared read-side factory: API base URL plus path, set asPost, with the common parameters
     * added as headers and the cookie string as a parameter. Every builder it returns already
     * carries these before any field is added.
     */
    private static Request.Builder newAuthGetRequest(String urlSuffix) {
        return new Request.Builder(ApiUrls.getApiBaseUrl() + urlSuffix)
                .asPost()
                .addHeaders(getCommonParams())
                .addParam("cookie", CookieUtil.getCookies())
                ;
    }

    /**
     * Same setup as newAuthGetRequest but with the site base URL, for the meeting and expert
     * endpoints.
     */
    private static Request.Builder newMeetingRequest(String urlSuffix) {
        return new Request.Builder(ApiUrls.getSiteUrl() + urlSuffix)
                .asPost()
                .addHeaders(getCommonParams())
                .addParam("cookie", CookieUtil.getCookies())
                ;
    }

    private static Request.Builder newSignedGetRequest(String urlSuffix) {
        return new Request.Builder(ApiUrls.getImageBaseUrl() + urlSuffix)
                .asPost()
                .addHeaders(getCommonParams())
                .addParam("cookie", CookieUtil.getCookies())
                ;
    }

    /**
     * Uses the API base URL and asPut; uploadImage is its only caller here.
     */
    private static Request.Builder newPutRequest(String urlSuffix) {
        return new Request.Builder(ApiUrls.getApiBaseUrl() + urlSuffix)
                .asPut()
                .addHeaders(getCommonParams())
                .addParam("cookie", CookieUtil.getCookies())
                ;
    }

    /**
     * Site base URL with asPut, used by the meeting writes and sendIM.
     */
    private static Request.Builder newMeetingPostRequest(String urlSuffix) {
        return new Request.Builder(ApiUrls.getSiteUrl() + urlSuffix)
                .asPut()
                .addHeaders(getCommonParams())
                .addParam("cookie", CookieUtil.getCookies())
                ;
    }

    /**
     * Delegates to newDefaultPostRequest, which sets asPut.
     */
    private static Request.Builder newPostRequest(String urlSuffix) {
        return newDefaultPostRequest(urlSuffix);
    }

    /**
     * Another alias for newDefaultPostRequest, identical in effect to newPostRequest.
     */
    private static Request.Builder newBasePostRequest(String urlSuffix) {
        return newDefaultPostRequest(urlSuffix);
    }

    /**
     * API base URL with asPut, common parameters and cookie. newPostRequest and newBasePostRequest
     * both resolve here.
     */
    private static Request.Builder newDefaultPostRequest(String urlSuffix) {
        return new Request.Builder(ApiUrls.getApiBaseUrl() + urlSuffix)
                .asPut()
                .addHeaders(getCommonParams())
                .addParam("cookie", CookieUtil.getCookies())
                ;
    }

    /**
     * Image base URL with asPut; getSmsCaptcha uses it.
     */
    private static Request.Builder newSignedPostRequest(String urlSuffix) {
        return new Request.Builder(ApiUrls.getImageBaseUrl() + urlSuffix)
                .asPut()
                .addHeaders(getCommonParams())
                .addParam("cookie", CookieUtil.getCookies())
                ;
    }

    private static Request.Builder newJsonPostRequest(String urlSuffix) {
        return new Request.Builder(ApiUrls.getApiBaseUrl() + urlSuffix)
                .asPut()
                .addHeaders(getCommonParams())
                .addParam("Content-Type", "application/json")
                .addParam("cookie", CookieUtil.getCookies())
                ;
    }

    /**
     * Annotation types serve only as constant holders here: their String members are implicitly
     * public static final, and no code applies them as annotations. PAGE_SIZE and PAGE_SIZE_ALT
     * hold the same string.
     */
    private @interface CommonUserParams {
        String ID = "id";
        String PAGE = "page";
        String PAGE_SIZE = "pagesize";
        String PAGE_SIZE_ALT = "pagesize";
        String TIMESTAMP = "timestamp";
        String COUNTRY_ID = "country_id";
        String USE = "use";
        String COLUMN_ID = "column_id";
        String NAME = "name";
        String JOB = "job";
        String INTRO = "intro";
        String YEAR = "year";
        String CONTENT_JSON = "content_json";
        String S_TYPE = "s_type";
        String KEYWORD = "keyword";
        String CODE = "code";
        String TYPE = "type";
        String CONTENT = "content";
    }

    /**
     * Keys for the service-list endpoints; COUNTRY_ID and USER_TYPE match those in other groups.
     */
    private @interface ServiceListParams {
        String USER_TYPE = "user_type";
        String COUNTRY_ID = "country_id";
        String COLUMN_ID = "column_id";
        String DEMAND_CATEGORY_ID = "demand_category_id";
    }

    /**
     * Page keys match CommonUserParams. The search term and category use the one-letter keys w and
     * c.
     */
    private @interface SearchParams {
        String PAGE = "page";
        String PAGE_SIZE = "pagesize";
        String SEARCH_W = "w";
        String SEARCH_C = "c";
    }

    /**
     * Keys for the invite endpoints; deleteInvite and agreeInvite use them.
     */
    private @interface InviteParams {
        String USER_NAME = "user_name";
        String MOBILE = "mobile";
        String AGREE = "agree";
        String MAIN_UID = "main_uid";
    }

    private @interface InvestParams {
        String INV_TYPE = "inv_type";
        String SORT = "sort";
    }

    private @interface SortParams {
        String SORT = "sort";
    }

    private @interface ColumnParams {
        String COLUMN_ID = "column_id";
    }

    private @interface IndexParams {
        String PUB_AREA = "pub_area";
    }

    private @interface ArticleParams {
        String NEWS = "news";
    }

    /**
     * The filter keys that the knowledge and repository list builders switch between, based on
     * their type argument.
     */
    private @interface KnowledgeParams {
        String COUNTRY_ID = "country_id";
        String HID = "hid";
        String CHANNEL_ID = "channel_id";
    }

    private @interface FeedbackParams {
        String CONTENT = "content";
        String FEEDBACK_TYPE = "feedback_type";
    }

    private @interface EvaluateParams {
        String UNIT = "unit";
        String STATE = "state";
    }

    private @interface ServiceMessageParams {
        String TYPE = "type";
        String UID = "uid";
        String RESOURCES_ID = "resources_id";
        String RESOURCES = "resources";
        String NAME = "name";
        String CNAME = "cname";
        String MOBILE = "mobile";
        String QUESTION = "question";
    }

    private @interface ReportParams {
        String COME_UID = "come_uid";
        String TO_UID = "to_uid";
        String TYPE = "type";
        String TYPE_NAME = "type_name";
    }

    private @interface NewsParams {
        String NEWS_ID = "news_id";
        String TYPE = "type";
        String CONTENT = "content";
    }

    /**
     * Public, unlike most groups, so code outside this class can use these keys. That matters for
     * the key-value lists passed to updateUser and the other pass-through methods.
     */
    public @interface UserProfileParams {
        String ZB_COUNTRY_ID = "zb_country_id";
        String ZB_CITY_ID = "zb_city_id";
        String ZB_ADDRESS = "zb_address";
        String COMPANY_UNDER = "company_under";
        String NATION = "nation";
        String LIKE_SEV = "like_sev";
        String LIKE_COUNTRY = "like_country";
        String TAGS = "tags";
        String USER_TYPE = "user_type";
        String SERVICE_TYPE_IDS = "service_type_ids";
        String MOBILE = "mobile";
        String STATUS = "status";
        String PWD = "pwd";
        String PASSWORD_OLD = "passwordOld";
        String USER_NAME = "user_name";
        String PASSWORD_NEW = "passwordNew";
        String CHECK_CODE = "check_code";
        String PASSWORD_NEW_AGAIN = "passwordNewAgain";
        String VALI_CODE = "vali_code";
        String INVITE_CODE = "invite_code";
        String UID = "uid";
        String SKIP_CHECK_CODE = "skip_check_code";
        String HEADER_URL = "header_url";
        String REGIST_CODE = "regist_code";
        String BUY_COUNTRY = "buy_country";
        String COUNTRY_ID = "country_id";
        String COUNTRY = "country";
        String CITY = "city";
        String CITY_ID = "city_id";
        String ADDR = "addr";
        String ADDRESS = "address";
        String REAL_NAME = "real_name";
        String CORPORATION = "corporation";
        String STEP = "step";
        String CURRENCY = "currency";
        String REG_URL = "reg_url";
        String INVEST_TYPE = "invest_type";
        String COMPANY_TYPE = "company_type";
        String SERVICE_TYPE = "service_type";
        String ENAME = "ename";
        String CNAME = "cname";
        String OPEN_TIME = "open_time";
        String OPEN_TIME_EN = "open_time_en";
        String EMAIL = "email";
        String COMPANY_EMAIL = "company_email";
        String LANGUAGE = "language";
        String SERVICE_LANGUAGE = "service_language";
        String SERVICE_LANGUAGE_EN = "service_language_en";
        String LANGUAGE_EN = "language_en";
        String UID_PROVIDER = "uid_provider";
        String TAX_NO = "tax_no";
        String TELEPHONE = "telephone";
        String ADV_TAG_IDS = "adv_tag_ids";
        String LOGO_URL = "logo_url";
        String CARD_URL = "card_url";
        String PID = "pid";
    }

    /**
     * Keys for the parameters that getCommonParams and buildCommonQuery attach to requests.
     */
    private @interface RequestCommonParams {
        String USER_TYPE = "user_type";
        String SCOPE_PARAM = "s";
        String APP_TYPE = "app_type";
        String TYPE = "type";
        String DEVICE_OS = "device_os";
        String APPVERSION_CODE = "appversion_code";
        String LANGUAGE = "language";
        String DEVICE_ID = "device_id";
        String ACCESS_TOKEN = "access_token";
    }

    /**
     * Protected, with the three upload keys; uploadImage fills all of them.
     */
    protected @interface UploadParams {
        String EXT = "fext";
        String DATA = "fdata";
        String SIG = "sig";
    }

    private @interface ServiceOperateParams {
        String ACTION = "action";
        String PASS = "pass";
    }

    /**
     * Keys for the demand, bid, service and contract endpoints. Some, such as ID and AGREE, repeat
     * strings found in other groups.
     */
    private @interface DemandParams {
        String COUNTRY_ID = "country_id";
        String DEMAND_ID = "demand_id";
        String DEMAND_CATEGORY_ID = "demand_category_id";
        String DESC = "desc";
        String DESC_TRANSLATE = "desc_translate";
        String PICS = "pics";
        String DEMAND_STATUS_ID = "demand_status_id";
        String AMOUNT = "amount";
        String SERVICE_ID = "service_id";
        String BID_ID = "bid_id";
        String SERVICE_TYPE = "service_type";
        String SERVICE_TYPE_ID = "service_type_id";
        String START_TIME = "start_time";
        String DURATION = "duration";
        String GROUP_ID = "group_id";
        String SERVICE_PROVIDER_UID = "service_provider_uid";
        String ID = "id";
        String AGREE = "agree";
        String END_TIME = "end_time";
        String SERVICE_TYPE_IDS = "service_type_ids";
        String SEV_ID = "sev_id";
        String DETAIL = "detail";
    }

    private @interface InvoiceOrderParams {
        String TYPE = "type";
        String NEW_TYPE = "new_type";
        String STATUS_ID = "status_id";
        String UID = "uid";
        String ORDER_ID = "order_id";
        String AREA = "area";
        String GOODS_NAME = "goods_name";
        String GOODS_ID = "goods_id";
        String ORDER_TYPE = "order_type";
        String PRICE = "price";
        String PAY_TYPE = "pay_type";
        String INVOICE_TYPE = "invoice_type";
        String INVOICE_TITLE = "invoice_title";
        String TAX_NUMBER = "tax_number";
        String BANK_NAME = "bank_name";
        String BANK_CODE = "bank_code";
        String REG_ADDRESS = "reg_address";
        String REG_PHONE = "reg_phone";
        String TAX_PICIMAGE = "tax_picimage";
        String TAX_CERTIMAGE = "tax_certimage";
        String TAX_CONTACT = "tax_contact";
        String TAX_MOBILE = "tax_mobile";
        String TAX_ADDRESS = "tax_address";
        String CERTPIC = "certpic";
        String BILLING_TYPE = "billing_type";
        String TAX_EMAIL = "tax_email";
    }

    /**
     * camelCase keys, used with the site base URL factories.
     */
    private @interface MeetingParams {
        String EXPERT_TYPE = "expertType";
        String EXPERT_COUNTRY = "expertCountry";
        String FROM_ID = "fromId";
        String TO_ID = "toId";
        String ID = "id";
        String START_TIME = "startTime";
        String MEETING_DESC = "meetingDesc";
        String TYPE = "type";
        String MSG_TYPE = "msgType";
        String MSG_CONTENT = "msgContent";
        String MEETING_ID = "meetingId";
        String EXTRA = "extra";
    }

    /**
     * Keys shared by saveBankCard and saveBankAccount. CARD_TYPE is sent as an int by the first
     * and as a string by the second.
     */
    private @interface BankCardParams {
        String CARD_NUMBER = "card_number";
        String CARD_USER_NAME = "card_user_name";
        String CARD_BANK_NAME = "card_bank_name";
        String CODE = "code";
        String CARD_TYPE = "card_type";
        String CART_LINKMAN = "cart_linkman";
        String CONTACT_NUMBER = "contact_number";
        String CONTACT_EMAIL = "contact_email";
        String CURRENCY = "currency";
        String SWIFT = "swift";
        String ADDRESS = "address";
        String BANK_ADDRESS = "bank_address";
    }

}
