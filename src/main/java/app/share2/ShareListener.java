/*
 * Declares two no-argument callbacks, onSuccess and onFailure, for implementers.
 */
package app.share2;

public interface ShareListener {

  void onSuccess();

  void onFailure();
}
