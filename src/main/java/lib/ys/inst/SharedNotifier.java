/*
 * Single shared Observable created on first request. publish notifies each registered observer
 * once, then removes them all, so observers must register again to hear the next publish.
 */
package lib.ys.inst;

import java.util.Observable;

public class SharedNotifier extends Observable {

	private static SharedNotifier instance;
	
	private SharedNotifier() {}
	
	public static SharedNotifier getInstance() {
		if( instance == null ) {
			instance = new SharedNotifier();
		}
		return instance;
	}
	
	public void publish() {
		setChanged();
		notifyObservers();
		deleteObservers();
	}

	
}
