/*
 * A ConfigBase record of three channel groups, _365, _3650 and _3650_2. Each group names
 * KnowledgeChannelItem as its default class.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassDefault;

public class KnowledgeChannel extends ConfigBase<KnowledgeChannel.KnowledgeChannelField> {

    public enum KnowledgeChannelField {
        @ClassDefault(KnowledgeChannelItem.class)
        _365,

        @ClassDefault(KnowledgeChannelItem.class)
        _3650,

        @ClassDefault(KnowledgeChannelItem.class)
        _3650_2

    }

}
