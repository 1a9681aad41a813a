/*
 * Field keys of one config item as an EnumModel, from id and name through tags and flags.
 * lower_level defaults to CuL2, and GlConfig reads it as the List<CuL2> of second-level entries
 * under a service category.
 */
package lib.ut.model.config;

import lib.ut.model.CuL2;
import lib.ys.model.EnumModel;
import lib.ys.annotation.ClassDefault;

/**
 * 配置项
 */
public class Cu extends EnumModel<Cu.ConfigField> {

    public enum ConfigField {
        id,
        name,
        display_in_biz_register,
        display_in_co_service_win,
        drawable_id,
        selected,    // 是否选中

        @ClassDefault(CuL2.class)
        lower_level,

        country_id,  // 区域 id
        code ,       // 代号
        code_name,   // 名称
        unit,        // 单位
        unit_en,     // 英文单位
        type,

        tag_name, // 标签名

        flag
    }
}
