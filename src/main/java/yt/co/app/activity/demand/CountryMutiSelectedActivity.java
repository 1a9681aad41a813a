/*
 * Adds nothing to SelectableListActivity, so every behavior of that list screen is inherited
 * unchanged.
 */
package yt.co.app.activity.demand;

import lib.ut.activity.SelectableListActivity;

public class CountryMutiSelectedActivity extends SelectableListActivity {

}
