/*
 * A ConfigBase record of one channel's id, name and view count.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class KnowledgeChannelItem extends ConfigBase<KnowledgeChannelItem.KnowledgeChannelItemField> {

    public enum KnowledgeChannelItemField {
        channel_id,
        channel_name,
        views
    }

}
