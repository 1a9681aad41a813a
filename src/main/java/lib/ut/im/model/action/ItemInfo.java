/*
 * Contract for a listed item: display fields plus an open action given a Context.
 */
package lib.ut.im.model.action;

import android.content.Context;

public interface ItemInfo {
    int getType();
    String getAvatar();
    String getName();
    String getDesc();
    String getUrl();
    void open(Context context);
}
