package co.fenvonix.sdk.auth.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.Map;

import co.fenvonix.sdk.auth.R;
import co.fenvonix.sdk.auth.core.models.ApiCallBack;
import co.fenvonix.sdk.auth.core.models.LoginException;
import co.fenvonix.sdk.auth.core.models.Token;
import co.fenvonix.sdk.auth.view.InputPhoneFragment;
import co.fenvonix.sdk.auth.view.LoginOTPActivity;

/**
 * Phone sign-in through the sdk's phone-code screen (view.LoginOTPActivity): the user enters a
 * phone, then the code sent to it, and the screen returns the verification's ID token. login()
 * trades that token for a session at the backend; brandedLogin() only verifies the given phone and
 * hands back the configuration with the ID token. The host activity must forward its results
 * (request code 99) to onActivityResult; a closed screen fails with 502.
 */
public class AuthAccountKitMethod extends AuthMethod {

    public static final int REQUEST_CODE = 99;
    private static final String EXTRA_ID_TOKEN = "EXTRA_ID_TOKEN";

    private Context context;
    private LoginConfiguration configuration;
    private ApiCallBack<Token> loginCallback;
    private ApiCallBack<LoginConfiguration> brandedCallback;

    @Override
    public void login(Activity activity, LoginConfiguration configuration, ApiCallBack<Token> callback) {
        loginCallback = callback;
        brandedCallback = null;
        start(activity, configuration);
    }

    public void brandedLogin(Activity activity, LoginConfiguration configuration, ApiCallBack<LoginConfiguration> callback) {
        brandedCallback = callback;
        loginCallback = null;
        start(activity, configuration);
    }

    private void start(Activity activity, LoginConfiguration configuration) {
        this.context = activity.getApplicationContext();
        this.configuration = configuration;
        Intent intent = new Intent(activity, LoginOTPActivity.class);
        intent.putExtra(InputPhoneFragment.EXTRA_PHONE, configuration.getPhone());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hosts pass every result, and to every phone answer view: only the screen this instance
        // started is handled, once.
        if (requestCode != REQUEST_CODE || (loginCallback == null && brandedCallback == null))
            return;
        ApiCallBack<Token> login = loginCallback;
        ApiCallBack<LoginConfiguration> branded = brandedCallback;
        loginCallback = null;
        brandedCallback = null;

        String idToken = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra(EXTRA_ID_TOKEN) : null;
        if (idToken == null) {
            LoginException cancelled = new LoginException(502, context.getString(R.string.sdk_auth_login_cancelled));
            if (branded != null) {
                branded.onFailed(cancelled);
            } else {
                login.onFailed(cancelled);
            }
        } else if (branded != null) {
            configuration.setToken(idToken);
            branded.onSuccess(200, configuration);
        } else {
            Map<String, String> body = new HashMap<>();
            body.put("idToken", idToken);
            AuthApi.create().loginPhone(body).enqueue(new AuthCallback<>(login));
        }
    }

    /**
     * Signs the verified phone out and drops this method's verification, so a screen still open
     * reports to no one. Nothing is kept at the backend, so force changes nothing here.
     */
    public void logout(boolean force, ApiCallBack callback) {
        FirebaseAuth.getInstance().signOut();
        loginCallback = null;
        brandedCallback = null;
        configuration = null;
        if (callback != null) {
            callback.onSuccess(200, null);
        }
    }
}
