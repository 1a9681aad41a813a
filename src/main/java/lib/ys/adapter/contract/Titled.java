/*
 * Contract for an object that supplies a title string.
 */
package lib.ys.adapter.contract;

public interface Titled {
	String getTitle();
}
