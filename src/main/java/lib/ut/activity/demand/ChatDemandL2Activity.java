/*
 * Lets the user pick a second-level service from the list. A tap remembers the item's id and opens
 * ServDialogActivity. When that returns RESULT_OK, the id is handed back to the caller as
 * "demand_serv_id_2nd".
 */
package lib.ut.activity.demand;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import lib.ui.activity.dialog.ServDialogActivity;
import lib.ut.model.CuL2;
import lib.base.AppEx;
import lib.ys.util.ActivityLauncher;

public class ChatDemandL2Activity extends DemandL2Activity {
	private int secondServId;

	@Override
	public void onItemClick3(View v, int pos) {
		CuL2 item = getItem(pos);
		secondServId = item.getInt(CuL2.CuL2Field.id);
		ServDialogActivity.start(this, secondServId, null);
	}

	public static void startWithServId(Object from, String parentServId) {
		// The parent id string is also used as the request code, so it must parse as an int, or
		// Integer.valueOf throws.
		ActivityLauncher.startForResult(from, new Intent(
						AppEx.getCurrentContext(), ChatDemandL2Activity.class)
				.putExtra("demand_serv_id_1st", parentServId), Integer.valueOf(parentServId));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK leaves this screen open with no result set.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		Intent result = new Intent();
		result.putExtra("demand_serv_id_2nd", secondServId);
		setResult(Activity.RESULT_OK, result);
		finish();
	}

}
