/*
 * Invite record holding a user name and a mobile number.
 */
package yt.co.app.model;

import lib.ys.model.ConfigBase;

public class Invite extends ConfigBase<Invite.InviteColumn>{

	public static enum InviteColumn {
		user_name,
		mobile,
	}
}
