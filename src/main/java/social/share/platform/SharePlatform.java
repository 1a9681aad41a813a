package social.share.platform;

import com.umeng.socialize.shareboard.c_2;

import java.util.Locale;

/**
 * The share and sign-in platforms. Each one can be shown as a share board entry.
 */
public enum SharePlatform {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, SINA, TENCENT, DOUBAN, RENREN, LAIWANG,
    LAIWANG_DYNAMIC, YIXIN, YIXIN_CIRCLE, ALIPAY, GOOGLEPLUS, FACEBOOK, TWITTER, TUMBLR, PINTEREST,
    POCKET, WHATSAPP, EMAIL, SMS, LINKEDIN, LINE, FLICKR, EVERNOTE, FOURSQUARE, YNOTE, KAKAO,
    INSTAGRAM, MORE;

    /**
     * A board entry. The keyword names the platform (case-insensitive); an unknown keyword maps to
     * MORE.
     */
    public static c_2 createBoardItem(String showWord, String keyword, String icon, String grayIcon, int index) {
        c_2 item = new c_2();
        item.showWord = showWord;
        item.keyword = keyword;
        item.icon = icon;
        item.grayIcon = grayIcon;
        item.index = index;
        item.platform = MORE;
        // Names are unique, so at most one matches case-insensitively. For example,
        // "weixin_circle" gives WEIXIN_CIRCLE.
        for (SharePlatform p : values()) {
            if (p.name().equalsIgnoreCase(keyword)) {
                item.platform = p;
            }
        }
        return item;
    }

    /**
     * This platform's board entry: label and icons are named after the platform, e.g.
     * "share_weixin_circle".
     */
    public c_2 toBoardItem() {
        // Locale.US keeps lowercasing the same on every device, e.g. 'I' stays 'i' under a Turkish
        // locale. The index is the ordinal, so reordering constants reorders the board.
        String key = name().toLowerCase(Locale.US);
        return createBoardItem(key, key, "share_" + key, "share_" + key + "_gray", ordinal());
    }
}
