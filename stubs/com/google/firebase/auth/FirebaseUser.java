// Stand-in for Firebase Auth's FirebaseUser signed in by phone. Its ID token is an unsigned JWT
// ({"alg":"none"}) whose payload holds user_id, phone_number, iat and exp (one hour), so a receiver
// can read the verified phone number.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseUser {
    private final String uid;
    private final String phoneNumber;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject payload = new JSONObject()
                    .put("user_id", uid)
                    .put("phone_number", phoneNumber)
                    .put("iat", now)
                    .put("exp", now + 3600);
            return Tasks.forResult(new GetTokenResult(encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(payload.toString()) + "."));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
