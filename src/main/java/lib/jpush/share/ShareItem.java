package lib.jpush.share;

/**
 * One entry of the share board: the string resource name of its label, the platform it shares
 * to, and the drawable name of its icon. The board uses no pressed icon or position.
 */
public class ShareItem {

    private final String name;
    private final String flag;
    private final String icon;

    public ShareItem(String name, String flag, String icon, String pressedIcon, int index) {
        this.name = name;
        this.flag = flag;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    /**
     * The platform name handed to JShare.
     */
    public String getFlag() {
        return flag;
    }

    /**
     * An empty name means the board shows no icon.
     */
    public String getIcon() {
        return icon;
    }
}
