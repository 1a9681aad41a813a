/*
 * Cu record with a local checked flag for selection; toggleChecked flips it and the flag starts
 * false.
 */
package yt.co.app.model;

import lib.ut.model.config.Cu;

public class InvestModify extends Cu {
	
	private boolean checked;

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void toggleChecked() {
		checked = ! checked;
	}
	
	
}
