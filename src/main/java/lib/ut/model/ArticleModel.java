/*
 * A ConfigBase record of an article, with each value addressed by an ArticleModelField key. The
 * channel key is the only one bound to another model type.
 */
package lib.ut.model;

import lib.ut.model.order.Channel;
import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassBound;

public class ArticleModel extends ConfigBase<ArticleModel.ArticleModelField> {

    public enum ArticleModelField {
        id,
        channel_id,
        model_id,
        title,
        flag,
        image,
        keywords,
        description,
        tags,
        weigh,
        views,
        comments,
        likes,
        dislikes,
        diyname,
        createtime,
        updatetime,
        publishtime,
        deletetime,
        status,
        nation_id,
        industry_id,
        hasimage,
        textlink,
        img,
        /**
         * The ClassBound annotation ties this key to the Channel model.
         */
        @ClassBound(Channel.class)
        channel,
        url,
        fullurl,
        likeratio,
        tagslist,
        create_date,
        type,
        pic,
        date
    }
}
