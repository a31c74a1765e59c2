// Stand-in for Google Play services' GoogleSignInApi. The sign-in intent carries the account from the
// settings stub.google.email / stub.google.name; handed back as the activity result's data, it signs in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String EXTRA_EMAIL = "email";
    private static final String EXTRA_NAME = "displayName";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN)
                .putExtra(EXTRA_EMAIL, System.getProperty("stub.google.email", "tester@example.com"))
                .putExtra(EXTRA_NAME, System.getProperty("stub.google.name", "Tester"));
    }

    /**
     * Null without data (the sign-in screen was left); a failed result when the data has no account.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) return null;
        String email = data.getStringExtra(EXTRA_EMAIL);
        return new GoogleSignInResult(email == null ? null
                : new GoogleSignInAccount(email, data.getStringExtra(EXTRA_NAME)));
    }

    /**
     * The stand-in keeps no signed-in state, so there is nothing to clear.
     */
    public void signOut(GoogleApiClient client) {
    }
}
