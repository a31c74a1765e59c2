package co.fenvonix.consumer.social.instagram;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Instagram sign-in. The Instagram sign-in service itself can't be reached from the app here, so
 * the identity comes from a setting: the "username" and "name" entries of the
 * INSTAGRAM_SIGN_IN shared preferences, which a run or test writes. Without a username there the
 * sign-in fails. A signed-in identity is kept in InstagramSession until logOut.
 */
public class InstagramLogin {

    public static final String SETTINGS = "INSTAGRAM_SIGN_IN";
    private static final int LOGIN_ID = 0;

    private final Context context;
    private final InstagramSession session;

    public InstagramLogin(Context context) {
        this.context = context;
        session = new InstagramSession(context);
    }

    public void logIn(InstagramLoginCallback callback) {
        if (!TextUtils.isEmpty(session.getUsername())) {
            callback.onAlreadyLogin(LOGIN_ID, session);
            return;
        }
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        String username = settings.getString("username", null);
        if (TextUtils.isEmpty(username)) {
            callback.onFailed("No Instagram identity set");
            return;
        }
        session.store(username, settings.getString("name", username));
        callback.onLogin(LOGIN_ID, session);
    }

    public void logOut() {
        session.reset();
    }

    public interface InstagramLoginCallback {

        void onLogin(int id, InstagramSession session);

        void onAlreadyLogin(int id, InstagramSession session);

        void onFailed(String message);
    }
}
