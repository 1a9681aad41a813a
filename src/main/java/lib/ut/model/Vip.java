/*
 * Keys of an EnumModel for one VIP entry, with Chinese and English name and description variants.
 */
package lib.ut.model;

import lib.ys.model.EnumModel;

public class Vip extends EnumModel<Vip.VipField> {


    public enum VipField {
        id,
        start_time, end_time,
        state,
        remain,
        name, name_en,
        pic,
        desc,           // 中文描述
        desc_en         // 英文描述
    }

}
