// Stand-in for Firebase's FirebaseInstanceId: the token is made once per install and kept in the
// application's preferences.
package com.google.firebase.iid;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        SharedPreferences preferences = application().getSharedPreferences("stub_firebase_iid", 0);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = "iid-" + UUID.randomUUID();
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }

    /**
     * The real SDK learns the application from its own start-up provider; the stand-in asks the
     * framework for the running application.
     */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
