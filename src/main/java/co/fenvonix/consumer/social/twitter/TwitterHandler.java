/*
 * Signs in with Twitter, stores the numeric user id as the credential and then fetches the profile
 * to report a display name. login shows progress and calls authorize on the context, which must be
 * an Activity. The host must pass activity results into onActivityResult so authorize can finish.
 * On success the id is stored at once, and a verifyCredentials call then hides progress and
 * reports the user's name. logout clears the active session, cancels authorization and clears the
 * id.
 */
package co.fenvonix.consumer.social.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import co.fenvonix.consumer.social.SocialHandler;
import co.fenvonix.consumer.ui.custom.text.SocialAnswerView;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class TwitterHandler implements SocialHandler {

    /**
     * User id as a decimal string, e.g. id 12345 is stored as "12345"; null before login and after
     * logout.
     */
    private String authId;

    private final TwitterAuthClient twitterAuthClient;
    private final Context context;
    private SocialAnswerView.SocialProgressCallback progressCallback;


    public TwitterHandler(Context context) {
        this.context = context;
        this.twitterAuthClient = new TwitterAuthClient();
    }


    @Override
    public void login() {
        if (progressCallback != null)
            progressCallback.show(true);

        // Throws ClassCastException if the context is not an Activity.
        twitterAuthClient.authorize(((Activity) context), new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                final TwitterSession twitterSession = twitterSessionResult.data;
                // Set before the profile fetch, so isLoggedIn is already true even if
                // verifyCredentials then fails.
                authId = String.valueOf(twitterSession.getUserId());

                TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient(twitterSession);
                // The three flags are include entities, skip status and include email; the request
                // runs asynchronously through Retrofit.
                twitterApiClient.getAccountService().verifyCredentials(true, false, false).enqueue(new retrofit2.Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {

                        // The body is null for an unsuccessful HTTP response; progress is still
                        // hidden, but onLoginComplete is not called.
                        User user = response.body();
                        if (progressCallback != null) {
                            progressCallback.show(false);
                            if (user != null)
                                progressCallback.onLoginComplete(user.name);
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        if (progressCallback != null)
                            progressCallback.show(false);

                    }
                });


            }

            @Override
            public void failure(TwitterException e) {
                // Authorization failure leaves authId unchanged.
                if (progressCallback != null)
                    progressCallback.show(false);

            }
        });

    }

    @Override
    public void logout() {
        // Errors here are only logged, and authId is cleared whether or not they occur.
        try {
            TwitterCore.getInstance().getSessionManager().clearActiveSession();
            twitterAuthClient.cancelAuthorize();
        } catch (Exception e) {
            Timber.e(e);
        }
        authId = null;
        if (progressCallback != null) {
            // Progress is hidden as well, then logout is reported.
            progressCallback.show(false);
            progressCallback.onLogoutComplete();
        }


    }

    @Override
    public String getCredential() {
        return authId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands results to the auth client, which finishes the authorize flow and calls success or
        // failure.
        twitterAuthClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setSocialProgressCallback(SocialAnswerView.SocialProgressCallback callback) {
        this.progressCallback = callback;
    }

    @Override
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(authId);
    }
}
