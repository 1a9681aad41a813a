package lib.ut.model;

import lib.ys.model.EnumModel;

/**
 * 我的收藏 中的用户 item
 */
public class UserFavorite extends EnumModel<UserFavorite.UserFavoriteField> {

    /**
     * Field keys for one followed user; id belongs to the follow itself, uid to the user.
     */
    public enum UserFavoriteField {
        id,  // 关注 id
        uid, // user_id
        header_url,     // 头像地址
        real_name,      // 真实姓名
        company_type,   // 机构类型
        company_slogan, // 宣传语
        user_style
    }
}
