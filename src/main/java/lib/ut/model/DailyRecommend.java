/*
 * A ConfigBase record read through DailyRecommendField keys. Its news_arr key names
 * DailyRecommendNews as its default class.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassDefault;

/**
 * Pojo model: 每日精选实体
 */
public class DailyRecommend extends ConfigBase<DailyRecommend.DailyRecommendField> {

    public static enum DailyRecommendField {
        id,
        send_date,
        title,
        pic,
        body,
        url,
        @ClassDefault(DailyRecommendNews.class)
        news_arr
    }
}
