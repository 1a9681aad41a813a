/*
 * One test-screen row: its title and the optional targets used on tap by BaseTestActivity and
 * TestAdapter.
 */
package lib.ut.test;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import lib.ys.layout.Action;

public class TestItem {
    public String title;
    public Class<?> targetClass;
    public Dialog dialog;
    public Intent intent;
    public Action action;
    public View.OnClickListener clickListener;
}
