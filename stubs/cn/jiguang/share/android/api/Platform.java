// Stand-in for JiGuang JShare (cn.jiguang.share): one share platform.
package cn.jiguang.share.android.api;

/**
 * A share platform, known by its name.
 */
public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
