package yt.co.app.model;

import lib.ut.model.config.ConfigItem;

public class InvestModify extends ConfigItem {
	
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
