package yt.co.app;

import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.webkit.ValueCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The host's cookie store, safe across threads as Android's is: the app reads cookies on its
 * request threads while the main thread writes them, and Robolectric's own store is a plain list.
 */
@Implements(CookieManager.class)
public class ThreadSafeCookies {

    /**
     * One store per test: Robolectric calls the Resetter between tests, so cookies never carry
     * over.
     */
    private static Locked instance;

    @Implementation
    protected static synchronized CookieManager getInstance() {
        // Synchronized so two threads asking at once get the same store.
        if (instance == null) {
            instance = new Locked();
        }
        return instance;
    }

    @Resetter
    public static synchronized void reset() {
        instance = null;
    }

    /**
     * Each override locks this instance, so the list is never read and written at once; a
     * RoboCookieManager method not overridden here stays unlocked.
     */
    static class Locked extends RoboCookieManager {

        @Override
        public synchronized void setCookie(String url, String value) {
            super.setCookie(url, value);
        }

        @Override
        public synchronized void setCookie(String url, String value, ValueCallback<Boolean> callback) {
            super.setCookie(url, value, callback);
        }

        @Override
        public synchronized String getCookie(String url) {
            return super.getCookie(url);
        }

        @Override
        public synchronized String getCookie(String url, boolean privateBrowsing) {
            return super.getCookie(url, privateBrowsing);
        }

        @Override
        public synchronized void removeAllCookies(ValueCallback<Boolean> callback) {
            super.removeAllCookies(callback);
        }

        @Override
        public synchronized void removeSessionCookies(ValueCallback<Boolean> callback) {
            super.removeSessionCookies(callback);
        }

        @Override
        public synchronized void removeAllCookie() {
            super.removeAllCookie();
        }

        @Override
        public synchronized void removeSessionCookie() {
            super.removeSessionCookie();
        }

        @Override
        public synchronized void removeExpiredCookie() {
            super.removeExpiredCookie();
        }

        @Override
        public synchronized boolean hasCookies() {
            return super.hasCookies();
        }
    }
}
