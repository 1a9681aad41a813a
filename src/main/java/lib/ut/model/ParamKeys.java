/*
 * Collects the string keys used to pass values around, so the writer and the reader share one
 * constant instead of retyping the text. Each constant's value is the exact key. Several names map
 * to the same string, and several look alike but differ.
 */
package lib.ut.model;

/**
 * 参数 key 统一放这里
 */

public class ParamKeys {

    public static final String COUNTRY_ID = "country_id";
    /**
     * Keys here mix camelCase and snake_case. Only the literal value matters, so a lookup must use
     * the same constant the writer used.
     */
    public static final String TARGET_ID = "targetId";
    public static final String POSITION = "position";
    public static final String COMPANY_ID = "companyId";
    public static final String CLZ = "clz";
    public static final String INFO = "info";
    public static final String K_URL = "k_url";
    public static final String ROOM_ID = "room_id";

    /**
     * These two keys are snake_case; TO_ID_ALT further down is a different string.
     */
    public static final String FROM_ID = "from_id";
    public static final String TO_ID = "to_id";


    /**
     * The four selectable keys share a prefix but are distinct strings, each naming its own entry.
     */
    public static final String SELECTABLE_EXPAND = "selectable_expand";
    public static final String SELECTABLE_EXTRA = "selectable_extra";
    // selectable 选中
    public static final String SELECTABLE_SELECTED = "selectable_selected";
    // 选择器结果
    public static final String SELECTOR_RESULT = "selector_result";
    public static final String ORDER_STATUS = "order_status";
    public static final String ORDER_ID = "order_id";
    /**
     * M_TYPE is "mType", a separate key from TYPE's "type".
     */
    public static final String M_TYPE = "mType";
    public static final String STATUS = "status";
    public static final String YM_TIME = "ym_time";
    public static final String YM_INTERVAL = "ym_interval";
    public static final String PIC_COUNT = "pic_count";

    public static final String PHOTO_ALBUM = "photoAlbum";
    public static final String IMAGES = "images";
    public static final String PHOTO_ALBUM_ID = "photoAlbumId";
    public static final String CARDHOLDER = "cardholder";
    public static final String CARD_NUMBER = "card_number";
    public static final String CARD_NAME = "card_name";
    public static final String CARD_USER_NAME = "card_user_name";
    public static final String VP_ITEM = "vp_item";
    /**
     * Same string as CARD_NUMBER, so both constants read and write one entry.
     */
    public static final String CARD_NUMBER_ALT = "card_number";
    public static final String ORDER_TYPES = "order_types";
    public static final String CARD_BANK_NAME = "card_bank_name";
    public static final String SERVICE_ID = "service_id";
    public static final String CARD_TYPE = "card_type";
    public static final String DEMAND_ID = "demand_id";
    public static final String CART_LINKMAN = "cart_linkman";
    public static final String BID_ID = "bid_id";
    public static final String CONTACT_NUMBER = "contact_number";
    public static final String ID = "id";
    public static final String CONTACT_EMAIL = "contanct_email";
    public static final String CURRENCY = "currency";
    /**
     * Same string as CURRENCY, so the two names are interchangeable.
     */
    public static final String CURRENCY_ALT = "currency";
    public static final String AGREE_CONTRACT = "agree_contract";
    public static final String SWIFT = "swift";
    public static final String AMOUNT = "amount";
    public static final String ADDRESS = "address";
    public static final String START_TIME = "start_time";
    public static final String BANK_ADDRESS = "bank_address";
    public static final String END_TIME = "end_time";
    public static final String FOUR_INVEST_INDEX = "four_invest_index";
    public static final String STATUS_OFFERED = "status_offered";
    public static final String SERVICE_WINDOW_MODE = "service_window_mode";
    public static final String DEMAND_SERV_ID_1ST = "demand_serv_id_1st";
    public static final String MAIN_MODE = "main_mode";
    /**
     * Differs from DEMAND_SERV_ID_2ND only by the s in ids, yet it is a separate key, so the
     * singular and plural entries never overlap.
     */
    public static final String DEMAND_SERV_IDS_2ND = "demand_serv_ids_2nd";
    public static final String INVITE_INFO = "invite_info";
    public static final String DEMAND_SERV_ID_2ND = "demand_serv_id_2nd";
    public static final String IS_UM = "is_um";
    public static final String DEMAND = "demand";
    public static final String IS_FREE = "is_free";
    public static final String INDEX = "index";
    public static final String JUMP_REGISTER_CONFIRM = "jump_register_confirm";
    public static final String PROFILE_ALLOW_TRADE = "profile_allow_trade";
    public static final String USER_STYLE = "user_style";
    public static final String DATA = "data";
    public static final String TYPE = "type";
    public static final String TITLE_ID = "title_id";
    public static final String STYLE = "style";
    public static final String TITLE = "title";
    public static final String NEWS_ID = "news_id";
    public static final String MODE = "mode";
    /**
     * Same string as TYPE.
     */
    public static final String TYPE_ALT = "type";
    public static final String SHARE_TITLE = "share_title";
    public static final String RESOURCES_ID = "resourcesId";
    /**
     * Same string as ID, so a value stored under either name is read back by the other.
     */
    public static final String ID_ALT = "id";

    public static final String RESOURCES = "resources";
    public static final String UID = "uid";

    /**
     * Holds "toId", unlike TO_ID's "to_id", so a value written under one constant is not found
     * under the other.
     */
    public static final String TO_ID_ALT = "toId";
    public static final String AVATAR = "avatar";
    public static final String EVALUATE_TYPE = "evaluateType";
}
