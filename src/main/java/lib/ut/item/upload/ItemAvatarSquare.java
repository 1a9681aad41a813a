/*
 * Avatar row with the same behavior as ItemAvatar, inflated from the large avatar layout under its
 * own view id.
 */
package lib.ut.item.upload;

import lib.ut.AppResources;

// 上传大一点的头像。。。。
public class ItemAvatarSquare extends  ItemAvatar{

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutIds.FORM_AVATAR_LARGE;
    }

    @Override
    public int getViewId(){return 74;}
}
