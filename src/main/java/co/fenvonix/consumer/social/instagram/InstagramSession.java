/*
 * Reads and writes the signed-in Instagram username and display name in the private
 * INSTAGRAM_SESSION preferences. This file is separate from the INSTAGRAM_SIGN_IN settings that
 * InstagramLogin reads the identity from. store and reset are package-private, so only this
 * package can change the session.
 */
package co.fenvonix.consumer.social.instagram;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in Instagram identity, kept in shared preferences until InstagramLogin.logOut.
 */
public class InstagramSession {

    private static final String PREFS = "INSTAGRAM_SESSION";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_NAME = "name";

    private final SharedPreferences prefs;

    public InstagramSession(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getUsername() {
        return prefs.getString(KEY_USERNAME, null);
    }

    public String getName() {
        return prefs.getString(KEY_NAME, null);
    }

    /**
     * apply writes to disk in the background, but the getters see the new values at once.
     */
    void store(String username, String name) {
        prefs.edit().putString(KEY_USERNAME, username).putString(KEY_NAME, name).apply();
    }

    void reset() {
        // clear drops every key in this file, so both getters return null afterwards.
        prefs.edit().clear().apply();
    }
}
