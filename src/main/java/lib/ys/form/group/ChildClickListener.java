/*
 * Callback for a click on a child row, giving its content view and both its group and child
 * positions.
 */
package lib.ys.form.group;

import android.view.View;

public interface ChildClickListener {

    public void onChildClick(View childContentView, int groupPosition, int childPosition);
}
