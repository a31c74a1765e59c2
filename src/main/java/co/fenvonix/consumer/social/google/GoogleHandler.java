/*
 * Signs the user in with a Google account and keeps the account's email as the credential. The
 * constructor builds sign-in options that ask for an ID token and the email, then builds and
 * connects a GoogleApiClient. login shows progress and starts the sign-in screen from the context,
 * which must be an Activity. The result has to be passed back into onActivityResult, which hides
 * progress, stores the email and reports the display name. isLoggedIn and getCredential read that
 * stored email, and logout signs out and clears it.
 */
package co.fenvonix.consumer.social.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.social.SocialHandler;
import co.fenvonix.consumer.ui.custom.text.SocialAnswerView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

import timber.log.Timber;

public class GoogleHandler implements SocialHandler {

    /**
     * Used to read string resources, to show toasts and, cast to Activity, to launch the sign-in
     * screen.
     */
    Context context;
    /**
     * Email from the last successful sign-in; null before any login and after a logout that
     * completes.
     */
    String authId;

    private SocialAnswerView.SocialProgressCallback callback;
    private GoogleApiClient mGoogleApiClient;
    private final Question question;

    public GoogleHandler(Context context, Question question) {
        this.context = context;
        this.question = question;

        // Configure sign-in to request the user's ID, email address, and basic
// profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();


// Build a GoogleApiClient with access to the Google Sign-In API and the
// options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Connecting starts here, when the handler is built; getSignInIntent and signOut both go
        // through this client.
        mGoogleApiClient.connect();

    }

    @Override
    public void login() {
        if (callback != null)
            callback.show(true);
        // The question's id, narrowed to an int, becomes the request code passed to
        // startActivityForResult.
        connectToGoogle(question.getQuestionId().intValue());

    }

    @Override
    public void logout() {
        // If any step throws, the exception is logged and the steps after it are skipped, so
        // authId can stay set.
        try {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
            authId = null;
            callback.onLogoutComplete();
        } catch (Exception e) {
            Timber.e(e);

        }
    }

    @Override
    public String getCredential() {
        return authId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Progress is hidden before the result is parsed, so it goes away whatever the outcome.
        if (callback != null)
            callback.show(false);
        GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

        // A null result and an unsuccessful result both show the same generic error toast and
        // leave authId unchanged.
        if (googleSignInResult != null) {
            if (googleSignInResult.isSuccess()) {
                GoogleSignInAccount account = googleSignInResult.getSignInAccount();
                if (account != null) {
                    // The email, not the requested ID token, becomes the credential.
                    authId = account.getEmail();
                    callback.onLoginComplete(account.getDisplayName());

                }
            } else {
                Toast.makeText(context, context.getString(R.string.general_message_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, context.getString(R.string.general_message_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setSocialProgressCallback(SocialAnswerView.SocialProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isLoggedIn() {
        // TextUtils.isEmpty counts both null and "" as logged out.
        return !TextUtils.isEmpty(authId);
    }

    /**
     * Throws ClassCastException if the context is not an Activity.
     */
    private void connectToGoogle(int requestCode) {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        ((Activity) context).startActivityForResult(signInIntent, requestCode);
    }
}
