/*
 * Start and stop hooks for the animated view that LoadingDecor drives.
 */
package lib.ys.decor;

public interface LoadingAnimation {

    void start();

    void stop();

}
