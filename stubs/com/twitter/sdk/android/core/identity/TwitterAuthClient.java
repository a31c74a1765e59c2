// Stand-in for Twitter Kit's TwitterAuthClient. The authorize intent carries the user from the settings
// stub.twitter.userId / stub.twitter.name; handed back as the activity result (RESULT_OK, request code
// 140) it becomes the active session.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static final int REQUEST_CODE = 140;
    private static final String ACTION_AUTHORIZE = "com.twitter.sdk.android.AUTHORIZE";
    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_NAME = "name";

    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        // No OAuth flow or Twitter app is involved, unlike Twitter Kit; the intent itself carries
        // the user, and the session it yields holds no token.
        Intent intent = new Intent(ACTION_AUTHORIZE)
                .putExtra(EXTRA_USER_ID, Long.parseLong(System.getProperty("stub.twitter.userId", "1000000001")))
                .putExtra(EXTRA_NAME, System.getProperty("stub.twitter.name", "Tester"));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void cancelAuthorize() {
        callback = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) return;
        Callback<TwitterSession> pending = callback;
        callback = null;
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra(EXTRA_USER_ID)) {
            pending.failure(new TwitterException("Authorization failed, request was canceled."));
            return;
        }
        TwitterSession session = new TwitterSession(data.getLongExtra(EXTRA_USER_ID, 0), data.getStringExtra(EXTRA_NAME));
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        pending.success(new Result<>(session, null));
    }
}
