/*
 * An Activity subclass with no members of its own, so it keeps every default behaviour of
 * Activity.
 */
package yt.co.app.payment.alipay;

import android.app.Activity;

public class H5PayDemoActivity extends Activity {
}
