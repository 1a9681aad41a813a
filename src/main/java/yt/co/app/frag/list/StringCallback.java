/*
 * Callback that hands back one string result.
 */
package yt.co.app.frag.list;

public interface StringCallback {
	public void onResult(String s);
}
