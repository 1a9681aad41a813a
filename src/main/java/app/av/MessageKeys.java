/*
 * String keys for profile and action entries in messages.
 */
package app.av;

public interface MessageKeys {

    String PROFILE_KEY = "profile";

    String ACTION_KEY = "action";
}
