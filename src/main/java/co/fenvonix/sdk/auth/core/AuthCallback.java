package co.fenvonix.sdk.auth.core;

import com.fenvonix.common.network.ApiCallback;
import com.fenvonix.common.network.ApiException;
import com.fenvonix.common.network.JsonWrapper;

import co.fenvonix.sdk.auth.core.models.ApiCallBack;
import co.fenvonix.sdk.auth.core.models.LoginException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Reads a backend answer through the common ApiCallback and keeps its HTTP status, which tells
 * 200 (signed in) from 201 (must set a password).
 */
public class AuthCallback<T> extends ApiCallback<T> {

    private final ApiCallBack<T> callback;
    private int statusCode;

    public AuthCallback(ApiCallBack<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<JsonWrapper<T>> call, Response<JsonWrapper<T>> response) {
        statusCode = response.code();
        super.onResponse(call, response);
    }

    @Override
    public void onSuccess(T data) {
        callback.onSuccess(statusCode, data);
    }

    @Override
    public void onFail(Call call, ApiException apiException) {
        callback.onFailed(new LoginException(apiException.getErrorCode(), apiException.getErrorMessage()));
    }
}
