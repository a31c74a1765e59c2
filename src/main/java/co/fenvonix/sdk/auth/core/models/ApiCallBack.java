package co.fenvonix.sdk.auth.core.models;

/**
 * Result of a sign-in step. statusCode is the backend's HTTP status: 200 signed in, 201 signed in
 * but the account must set a password. Failures carry the error code, 502 when the user cancelled.
 */
public interface ApiCallBack<T> {

    void onSuccess(int statusCode, T data);

    void onFailed(LoginException error);
}
