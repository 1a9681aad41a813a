/*
 * Holds the app's server addresses and SDK ids as shared static state, plus groups of relative
 * path constants for each API area. setProduction sets the mode and calls initUrls. initUrls reads
 * the domain from the api.domain system property, falling back to a default for the chosen
 * environment. It then builds the move, root, site, API and image base URLs from that domain, and
 * the getters return these fields. Until setProduction has been called, every URL and id field is
 * null. resolveUrl and the captcha helpers join a base URL with one of the relative path
 * constants.
 */
package lib.ut.api;

import android.util.Log;

import com.blankj.utilcode.util.c1;

import lib.ys.util.DeviceId;

/**
 * API地址管理类
 */
public abstract class ApiUrls {

    private static String protocol = "http://";

    /**
     * 域名
     */
    private static String domain;
    /**
     * Intermediate value in initUrls: protocol plus domain. It is copied into siteUrl, apiBaseUrl
     * and imageBaseUrl, so all four are equal after each initUrls run.
     */
    private static String baseUrl;
    /**
     * Starts as true, but nothing reads it until setProduction overwrites it and runs initUrls, so
     * this default alone sets up no URL.
     */
    private static boolean production= true;//正式
    /** API根地址*/
    protected static String apiBaseUrl;
    /** WEB根地址*/
    protected static String siteUrl;
    /**
     * Image server base. initUrls gives it the same value as apiBaseUrl, so getImageCaptchaUrl and
     * getCaptchaPicUrl use one host.
     */
    protected static String imageBaseUrl;

    /** 移动端地址*/
    private static String moveUrl ;
    /** 根地址*/
    private static String rootUrl ;


    //融云
    private static String rongClyApp;

    /**
     * Assigned in initUrls, with different values in the production and test branches. It is a
     * boxed Integer, so it stays null before the first setProduction call.
     */
    private static Integer  sdkAppId ;//腾讯互动直播短视频Id

    /**
     * Boxed Integer, so getTencentAppId returns null, not 0, before initUrls runs. Both
     * environment branches assign the same value.
     */
    private static Integer tencentAppId;//腾讯appID
    /**
     * Like tencentAppId, this is the same in both branches. The branches differ only in the
     * default domain and in sdkAppId.
     */
    private static Integer tencentSubAppId;//腾讯appID

    // 初始化地址
    private static void initUrls() {
        // Reads the static field that setProduction has just assigned to pick the branch.
        if(ApiUrls.production){
            //正式域名
            domain=System.getProperty("api.domain", "c.app.example/");
            moveUrl = protocol + domain +"move/index.html#/";
            rootUrl= "http://"+domain;
            siteUrl=baseUrl = protocol + domain;
            // 腾讯
            sdkAppId = 1400348850;

            tencentAppId=1253290079;
            tencentSubAppId=39596;
        }
        else{
            //测试地址
            domain=System.getProperty("api.domain", "www.app.example/");
            moveUrl = protocol + domain +"move/index.html#/";
            rootUrl= "http://"+domain;
            siteUrl=baseUrl= protocol + domain;
            // 腾讯
            sdkAppId = 1400442293;

            tencentAppId=1253290079;

            tencentSubAppId=39596;
        }
        // Runs after either branch, so the API and image bases always follow baseUrl for the
        // chosen environment.
        apiBaseUrl=baseUrl;
        imageBaseUrl = baseUrl;
    }
    /**
     * 设置是否是生产环境
     * @param prod
     */
    public static void setProduction(boolean prod) {
        // The mode is assigned before initUrls so that initUrls reads the new value. This is the
        // only place initUrls is called.
        production = prod;
        initUrls();
    }

   /**
     * 首页相关地址
     */
    public interface HomeApi {
        /**
         * Interface fields are implicitly public static final. These paths start with a slash and
         * must be joined onto a base URL, for example through resolveUrl, before they can be
         * requested.
         */
        String BANNER = "/api/index/banner";                    //Banner
        String RISK_BANNER = "/api/index/risk_banner";          //风险banner
        String QUICK_SERVICE_LIST = "/api/index/quick_service_list";  //首页快捷服务
        /**
         * Used by getCaptchaPicUrl, which appends time and device_id query parameters.
         */
        String IMG_CAPTCHA = "/api/getImgCaptcha";                   //图形验证码
        String APP_INDEX = "/api/app_index_api";
        /**
         * Used by getImageCaptchaUrl together with the image base URL instead of the API base.
         */
        String COMMON_IMG_CAPTCHA = "/api/common/getImgCaptcha";                  //验证码
    }
    /**
     * 银行卡
     */
    public interface BankCardApi {
        String BIND_CARD = "/api/user/bind_card";               // 绑定银行卡
        String GET_BANK = "/api/user/get_bank";                 // 获取开户行
        String UPDATE_BANK = "/api/user/update_bank";           // 更新银行卡信息
    }    /**
     * 文件上传
     */
    public interface UploadApi {
        String STREAM_IMAGE = "/api/upload/streamimage";    //上传图片流
        /**
         * Same string as HomeApi.BANNER, so both constants reach one endpoint.
         */
        String BANNER_ALT = "/api/index/banner";            //首页上传图片
    }

    /**
     * 初始化
     */
    public interface ConfigApi {
        String INIT = "/api/config/init";                   //初始化
        String STORY_CONFIG = "/api/index/story_config";    //排序数据配置
        /**
         * Same string as STORY_CONFIG; either constant addresses the same endpoint.
         */
        String STORY_CONFIG_ALT = "/api/index/story_config";//排序数据配置备用
        String CITIES = "/api/config/get_cities";           //城市选择数据
        String FOREIGN_CITIES = "/api/config/get_cities_foreign";           //地区选择数据
        String VERSION = "/api/config/get_version";         //版本检测
        String COMPANY_BANK_ACCOUNT = "api/config/company_bank_account";        //获取公司账户信息
        String JPUSH_FEEDBACK = "/api/state/jpush_feedback";        //极光打开通知反馈
        String ATT_TYPE_CONFIG = "/api/config/att_type_config"; // 获取投资类型
        String NATION = "/api/config/getnation";    //获取国家列表
        String AN103_PATH = "/a/AN103";
    }
    /**
     * 用户信息相关地址
     */
    public interface UserApi {
        String LOGIN = "/api/user/login";                                   //登录
        /**
         * Identical to LOGIN, so choosing one or the other leaves the request URL unchanged.
         */
        String LOGIN_ALT = "/api/user/login";                               //登录备用
        String REGISTER = "/api/user/register";                             // 新会员注册
        /**
         * Identical to REGISTER.
         */
        String REGISTER_SECOND = "/api/user/register";                      // 新会员注册
        String GET_USER = "/api/user/getuser";                              // 获取当前用户信息
        String GET_USER_BASE_INFO = "/api/member/getuser_baseinfo";         // 获取会员信息
        String UPDATE_USER = "/api/user/updateuser";                        // 更新当前用户信息
        String CHANGE_PWD = "/api/user/changepwd";                          // 修改密码
        String LOGOFF = "/api/logoff";                                      //注销账号
        String ENTERPRISE_RESET_PWD = "/api/enterprise_reset_pwd";          //重置密码
        String LOGOUT = "/api/user/logout";                                 // 注销
        String REGISTER_EMAIL = "/api/user/register_email";                 // 调用注册邮箱
        String REGISTER_MOBILE = "/api/user/register_mobile_new";           // 调用手机注册
        String REGISTER_STEP = "/api/user/register_step";                   // 注册提交第二步会员资料
        String REGISTER_MOBILE_STEP = "/api/user/register_mobile_step_new"; // 调用手机注册第二步
        String SEND_SMS = "/api/send_sms";                                  // 发送手机验证码
        String SMS_CAPTCHA = "/api/common/getSMSCaptcha";                          //手机验证码
        String SEND_EMAIL = "/api/send_email";                              // 发送邮箱验证码
        String FORGET_PWD = "/api/main/forgetPwd";                          // 忘记密码
        String IS_CAMPAIGN = "/api/user/is_campaign";                       // 大赛报名标志接口
        String SEV_DEC = "/api/user/sev_dec";                               // 短视频描述编辑接口
        String SEV_DETAIL_EDIT = "/api/user/sev_detail_edit";               // 短视频详情添加/编辑接口
        String SEV_ADD = "/api/user/sev_add";                               // 短视频信息初始化接口
        String REG_URL_ADD = "/api/user/reg_url_add";                       // 参赛选手注册分享链接
        String COMPANY_APPLY = "/api/user/company_apply";                   // 申请创建属于自己的公司官网
        String APPLY_CERTIFICATION = "/api/user/apply_for_certification";   //申请认证
        String ZB_EDIT = "/api/user/zb_edit";
        String VIP_AUTH_LIST = "/api/vip/authlist";                         //获取vip认证类型列表
        String ROLE_MESSAGE = "/api/role_message_api";
        String BUY_VIP = "/api/member/buy_vip";                             //提交开通vip
        String PROVIDER_LIST = "/api/provider_list_api";                    //机构列表接口
        String GOVERNMENT_LIST = "/api/government_list_api";                //政府列表接口
        String PARK_LIST = "/api/park_list_api";                            //园区结构接口
        String EMBASSY_LIST = "/api/embassy_list_api";                      //在华使馆接口
        /**
         * Ends with "uid=", so callers append the user id directly: SHOP_PAGE + "42" gives
         * "/shop.html?uid=42".
         */
        String SHOP_PAGE = "/shop.html?uid=";                              //我的小店链接
        String FEEDBACK = "/api/feedback";                                  // 反馈接口
        String REPORT = "/api/report";                                      // 用户举报接口
        String FOLLOWERS = "/api/user/followers";
        String CUSTOMER_FAVORITES_GET = "/api/user/customer_favorites_get";
        String CUSTOMER_FAVORITES_ADD = "/api/user/customer_favorites_add";
        String CUSTOMER_FAVORITES_DELETE = "/api/user/customer_favorites_delete";
        String SUC_CASE_LIST = "/api/user/suc_case_list";
        String SUC_CASE_ADD = "/api/user/suc_case_add";
        String SUC_CASE_EDIT = "/api/user/suc_case_edit";
        String SUC_CASE_DEL = "/api/user/suc_case_del";
        String GLORY_LIST = "/api/user/glory_list";
        String GLORY_ADD_APP = "/api/user/glory_add_app";
        String GLORY_DEL_APP = "/api/user/glory_del_app";
        String CORE_TEAM_LIST = "/api/user/core_team_list";
        String CORE_TEAM_DEL = "/api/user/core_team_del";
        String ADV_TAG_APP_CONFIG = "/api/user/adv_tag_app_config";
        String ADV_TAG_ADD = "/api/user/adv_tag_add";
        String TIME_ZONE_CONFIG = "/api/user/time_zone_config";
        String CONTACT_LIST = "/api/index/contact_list";
        String MEMBER_LIST = "/api/member_list_api";
        String DS_LIST = "/api/index/ds_list";

        String SELF_INTRO = "/api/user/self_intro";
        String SELF_INTRO_EDIT = "/api/user/self_intro_edit";
        String SELF_INTRO_ADD = "/api/user/self_intro_add";
        String SELF_INTRO_DEL = "/api/user/self_intro_del";
    }

    /**
     * 订单
     */
    public interface OrderApi {
        String CREATE_ORDER = "/api/create_order";  //查看是否vip，vip直接，非vip生成订单
        String APP_PAY = "/api/apppay";

        String ORDER_LIST = "/api/order/listorder";       // 订单列表
        String ORDER_INFO = "/api/order/orderinfo";       // 订单详情
        String ORDER_PAY = "/api/order/pay";           // 支付URL地址

        String USER_ORDER = "/api/userorder/";       //获取用户购买简历信息

        String INVOICE_CREATE = "/api/invoicescreate"; // 创建发票
        String INVOICE_ADD_CERT = "/api/invoicesaddcert";      //保存发票
    }

    /**
     * 首页资讯相关地址
     */
    public interface IndexApi {
        String INDEX = "/api/index/index";                                  // 首页动态get
        String FLASH = "/api/index/flash";
        String ARTICLE_LIST = "/api/article_list";                          // 文章列表
        String SUB_LIST = "/api/app_sub_list";                              // 栏目分类
        String REPOSITORY_SUB = "/api/repository_sub_api";                  //知识库栏目
        String GET_SUB = "/api/get_sub_api";                                //栏目选择订阅
        String GET_TAGS = "/api/get_tags";                                  //标签
        String ENTERPRISE_JOURNAL_LIST = "/api/enterprise_journal_list";    //企业订阅栏目
        String ENTERPRISE_GET_TAGS = "/api/enterprise_get_tags";            // 企业栏目对应的标签
        String ENTERPRISE_SET_JOURNAL = "/api/enterprise_set_journal";      // 设置订阅的栏目对应的标签

        String RECOMMEND = "/api/recommend_api";                            //企业推荐
        String PS_RECOMMEND = "/api/ps_recommend_api";                      //人才推荐
        String BUSINESS_RECOMMEND = "/api/business_recommend_api";          //业务推荐
        String HOT_COUNTRIES = "/api/hot_countries";                        //热门国家
        String LEVEL1_ARTICLE = "/api/level1_article";                      //一级栏目下的文章
        String LEVEL2_ARTICLE = "/api/level2_article";                      //二级栏目下的文章

        String SERVICE_SECTOR = "/api/service_sector_api";
        String APP_PUSH_LIST = "/api/app_push_list";                          // 推送列表
        String OFFLINE_LIST = "/api/offline_list_api";

        String FEEDBACK_GET = "/api/feedback_get";                                  // 反馈接口获取
        String FEEDBACK_SET = "/api/feedback_set";                                      // 反馈接口提交

        String FOUR_INV_LIST = "/api/index/fourinv_list";

        String JY_LIST = "/api/index/jy_list";
        String STORY_LIST = "/api/index/story_list";
        String CK_LIST = "/api/index/ck_list";
    }
    /**
     * 商品板块
      */
    public interface GoodsApi {
        String PRODUCT_LIST = "/api/Goods/product_list"; //商品列表
        String OFFLINE_SUB = "/api/product/offline_sub_api"; //线下栏目
    }
    /**
     * 系统消息板块
     */
    public interface MessageApi {
        String GET_HISTORY= "/api/message/get_history"; //消息列表
        String GROUP_DETAIL = "/api/message/group_detail"; // 群详情
        String QUIT_GROUP = "/api/message/quit_group"; // 退出群聊
        String GROUP_MEMBER_LIST = "/api/message/group_memberlist"; // 群成员列表
        String JOIN_USER = "/api/message/joinuser";
        String IM_STATUS = "/api/message/im_status"; // 获取临时会话发布状态
    }

    /**
     * 问答板块
     */
    public interface KnowledgeApi {
        String KNOWLIST = "/api/Knowledge/knowlist/";                       //话题圈信息列表
        String RECOMMENDED_TOPICS = "/api/Knowledge/Recommended_topics/";   //推荐话题
        String KNOW_CHANNEL = "/api/Knowledge/knowchannel";                 //问答频道列表
        String REPOSITORY_LIST = "/api/repository_list_api";                //圈子文章列表
        String REPOSITORY_HOME = "/api/repository_home_api";                //知识库页第一个tab页

    }

    /**
     * Demand板块
     */
    public interface DemandApi {
        String DEMAND_CREATE = "/api/demand/demand_create";          // Demand创建
        String DEMAND_UPDATE = "/api/demand/demand_update";          // Demand编辑
        String DEMAND_VERIFY = "/api/demand/demand_verify";          //  验证Demand内容
        String DEMAND_LIST = "/api/demand/demand_list";              //  Demand列表
        String DEMAND_DETAIL = "/api/demand/demand_detail";             //Demand详情
        /**
         * Differs from MessageApi.GROUP_DETAIL because this path sits under /api/demand.
         */
        String DEMAND_GROUP_DETAIL = "/api/demand/group_detail";             // Demand详情
    }
    /**
     * 竞标板块
     */
    public interface BidApi {
        String BID_CREATE = "/api/demand/bid_create";   //发布竞标
        String BID_LIST = "/api/demand/bid_list";  // 竞标列表
        String BID_SELECTED = "/api/demand/bid_selected"; //选定竞标接口

        String BUSINESS_DEMAND_LIST = "/api/demand/Business_demand_list"; //Business详情-Demand
    }
    /**
     * 服务板块
     */

    public interface DemandServiceApi {
        String SERVICE_CREATE = "/api/demand/service_create";
        String SERVICE_OPERATE = "/api/demand/service_operate";
        String EDIT_CONTRACT = "/api/demand/edit_contract";
        String SUBMIT_CONTRACT = "/api/demand/submit_contract";
        String GET_CONTRACT = "/api/demand/get_contract";
        String AGREE_CONTRACT = "/api/demand/agree_contract";

    }

    /**
     * 您关注的服务
     */
    public interface ServiceListApi {
        String SERVICE_LIST = "/api/servicelist/get_service_list";                        // 您关注的服务列表
        String RECOMMEND_SERVICE_LIST = "/api/servicelist/get_recommend_service_list";    // 推荐的服务列表
    }

    /**
     * 风险
     */
    public interface RiskApi {
        String RISK_LIST = "/api/index/risk_list";
    }

    public interface AttractApi {
        String ATT_LIST = "/api/att_list_new";

        String ATT_ADD = "/api/attract/att_add";

        String BUSINESS_LIST = "/api/business_list_api";
        String BUSINESS_DETAIL = "/api/business_detail_api";
        String BUSINESS_COLLECT = "/api/business_collect_api";
        String BUSINESS_WANT = "/api/business_want_api";
        String BUSINESS_ATT_ACTION = "/api/business/att_action";
        String BUSINESS_ATT_OTHER_LIST = "/api/business/att_other_list";

        String USER_LOOK_ATT = "/api/user/look_att";

        String CENTER_BUSINESS_LIST = "/api/center_business_list_api";
    }

    /**
     * 搜索
     */
    public interface SearchApi {
        String SEARCH_INDEX = "/api/search/index";
        String SEARCH_HISTORY = "/api/search/search_history";
        String SEARCH_HISTORY_DEL = "/api/search/search_history_del";
        String KNOW_SEARCH = "/api/article/know_search";
        /**
         * Absolute address. resolveUrl returns it unchanged because it contains "http", and it
         * does not follow the domain chosen by setProduction.
         */
        String SEARCH_URL = "http://c.app.example/s";
        String SEARCH_URL_WITH_C = "http://c.app.example/s?c=";
        String HOT_KEYWORD = "/api/hot_keyword_api";
        String APP_SEARCH_INDEX = "/api/app_search/index";
    }

    /**
     * 邀约列表
     */
    public interface InviteApi {
        String MY_INVITE = "/api/user/my_invite";
        String INVITE_USER = "/api/user/invite_user";
        String DELETE_INVITE = "/api/user/delete_invite";
        String AGREE_INVITE = "/api/user/agree_invite_user";
    }

    /**
     * 评价列表
     */
    public interface EvaluateApi {
        String EVALUATE_LIST = "/api/evaluate/getEvaluateList";
        String EVALUATE_SUBMIT = "/api/evaluate/evaluateSubmit";
    }

    /**
     * 线上会议
     */
    public interface MeetingApi {
        String MEETING_LIST = "/api/meeting/getMeetingList";
        String EXPERT_LIST = "/api/expert/getExpertList";
        String CREATE_MEETING = "/api/meeting/createMeeting";
        String UPDATE_MEETING_TIME = "/api/meeting/updateMeetingTime";
        String SEND_IM = "/api/im/sendIM"; // 小助手发消息
        String GET_MEETING ="/api/meeting/getMeeting"; //获取会议信息
        String EXIT_MEETING ="/api/meeting/exitMeeting";
        String REFUSE_MEETING="/api/meeting/refuseMeeting";
        String CANCEL_MEETING = "/api/meeting/cancelMeeting";
    }


    /**
     * Rootpath根目录
     * @return
     */
    public  static  String  getRootUrl(){

        return  rootUrl;
    }


    /**
     * API根地址
     *
     * @return
     */
    public static String getApiBaseUrl() {
        // After initUrls this equals getImageBaseUrl and getSiteUrl, since all three are copied
        // from baseUrl.
        return apiBaseUrl;
    }

    /**
     * 图片服务器地址
     *
     * @return
     */
    public static String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public static String getMoveUrl() {
        return moveUrl;
    }

    /**
     * 获取图形验证码地址
     */
    public static String getCaptchaPicUrl() {
        // The current time in milliseconds gives each call in a different millisecond a different
        // URL. The id from DeviceId.getDeviceId() is added as device_id, for example
        // "<apiBase>/api/getImgCaptcha?time=123&device_id=<id>".
        String url = getApiBaseUrl() + ApiUrls.HomeApi.IMG_CAPTCHA +"?time=" + System.currentTimeMillis() + "&device_id="  + DeviceId.getDeviceId();
        // Logs the full URL at error level under the LogNetwork tag on every call.
        Log.e("LogNetwork", "getCaptchaPicUrl " + url);
        return url;
    }

    /**
     * 获取图形验证码地址
     */
    public static String getImageCaptchaUrl() {
        // Same shape as getCaptchaPicUrl, but built from the image base URL and the common captcha
        // path. Its log line reuses the getCaptchaPicUrl label.
        String url = getImageBaseUrl() + ApiUrls.HomeApi.COMMON_IMG_CAPTCHA +"?time=" + System.currentTimeMillis() + "&device_id="  + DeviceId.getDeviceId();
        Log.e("LogNetwork", "getCaptchaPicUrl " + url);
        return url;
    }

    public static String getRongClyApp() {
        return rongClyApp;
    }
    /**
     * Returns a boxed Integer that is null before setProduction runs, so unboxing it to int at
     * that point throws NullPointerException.
     */
    public static Integer getSdkAppId() {
        return sdkAppId;
    }

    public static Integer getTencentAppId() {
        return tencentAppId;
    }
    public static Integer getTencentSubAppId() {
        return tencentSubAppId;
    }

    public static String getSiteUrl() {
        return siteUrl;
    }
    /**
     * Builds a customer-service page address by appending thirdId, username and avatar query
     * parameters to a fixed base that already carries channelKey and init. The result is logged
     * under LogNetwork before it is returned.
     */
    public static String getCustomerServiceUrl(String thirdID,String userName,String avatar){
        String url = "https://intelcc-user.icsoc.net/?channelKey=YOUR_CHANNEL_KEY&init=1"
                + "&thirdId="+thirdID
                + "&username=" + userName
                + "&avatar="+avatar;
        Log.e("LogNetwork", "getCustomerServiceUrl:" + url);
        return url;

    }
    /**
     * 解析URL是否是完整的URL，不是的话自动拼装为完整URL
     *
     * @param serviceUrl
     * @return
     */
    public static String resolveUrl(String serviceUrl) {

        // Returns an empty string when the c1.f check on the input holds; no other test runs in
        // that case.
        if (c1.f(serviceUrl)) {
            return "";
        }

        if (serviceUrl.contains("http")) {
            return serviceUrl;
        }

        // Otherwise the input is taken as a relative path and prefixed with the API base:
        // HomeApi.BANNER becomes getApiBaseUrl() + "/api/index/banner".
        return getApiBaseUrl() + serviceUrl;
    }

    /**
     * Returns the domain with its trailing slash, or null before setProduction.
     */
    public static String getDomain() {
        return domain;
    }
}
