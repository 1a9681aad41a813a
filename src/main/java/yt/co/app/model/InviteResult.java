/*
 * Invite reply holding an error number and a message.
 */
package yt.co.app.model;

import lib.ys.model.ConfigBase;

public class InviteResult extends ConfigBase<InviteResult.InviteResultColumn>{

	public static enum InviteResultColumn {
		errono,
		msg,
	}
}
