/*
 * Lists the field keys under which a channel record's values are stored.
 */
package lib.ut.model.order;

import lib.ys.model.ConfigBase;

public class Channel extends ConfigBase<Channel.ChannelField> {
	public static enum ChannelField {
		id,name,image,diyname,items,utl,fullurl,title,isOnLine,desc
	}
}
