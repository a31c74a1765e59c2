/*
 * Turns Retrofit results for JsonWrapper bodies into two hooks: onSuccess gets the unwrapped data,
 * onFail gets an ApiException. Each HTTP error status chooses where the message comes from, and
 * transport failures arrive as code 0.
 */
package com.fenvonix.common.network;

import android.text.TextUtils;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public abstract class ApiCallback<T> implements Callback<JsonWrapper<T>> {

    @Override
    public void onResponse(Call<JsonWrapper<T>> call, Response<JsonWrapper<T>> response) {
        if (response.isSuccessful()) {
            // A successful status with no body still calls onSuccess, passing null data.
            onSuccess(response.body() != null ? response.body().getData() : null);
        } 
        else if (response.code() == 401 || response.code() == 403) {
            // A 403 is reported as code 401 too, so onFail sees one auth code; the HTTP status
            // text becomes the message.
            onFail(call, new ApiException(401,response.message()));
        }
        else if (response.code() == 400) {
            ApiException apiException = new ApiException();
            apiException.setErrorCode(response.code());
            try {
                // If the error body is null, is not JSON, or has no non-empty "messages" array,
                // the exception is logged and onFail still receives code 400 with no message; for
                // example {"messages":["Bad email"]} yields "Bad email" as both the message and
                // the one-item list.
                String jsonString = response.errorBody().string();
                JSONObject jObj = new JSONObject(jsonString);
                JSONArray messagesArray = jObj.getJSONArray("messages");
                apiException.setErrorMessage(messagesArray.getString(0));
                apiException.setErrorMessages(Collections.singletonList(messagesArray.getString(0)));
            } catch (Exception e) {
                Timber.d(e);
            }
            onFail(call,apiException);
        }
        else {
            ApiException apiException = new ApiException();
            apiException.setErrorCode(response.code());
            if (response.body() != null)
                apiException.setErrorMessages(response.body().getMessage());
            // The error body is parsed only when the wrapped body supplied no message list.
            if (apiException.getErrorMessages() == null && response.errorBody() != null) {
                try {
                    String jsonString = response.errorBody().string();
                    JSONObject jObj = new JSONObject(jsonString);
                    JSONArray messagesArray = jObj.getJSONArray("messages");
                    apiException.setErrorMessage(messagesArray.getString(0));
                    apiException.setErrorMessages(Collections.singletonList(messagesArray.getString(0)));
                } catch (Exception e) {
                    // fall back to the HTTP status message below
                }
            }
            // getErrorMessage falls back to the list's first entry, so the status text is used
            // only when both the message and the list are empty.
            if (apiException.getErrorMessage() == null) {
                apiException.setErrorMessage(response.message());
            }
            if (!TextUtils.isEmpty(apiException.getErrorMessage())) {
                Timber.e(apiException.getErrorMessage());
            }
            if (apiException.getErrorMessages() != null && !apiException.getErrorMessages().isEmpty()) {
                Timber.e(apiException.getErrorMessages().get(0));
            }

            onFail(call, apiException);
        }
    }

    @Override
    public final void onFailure(Call<JsonWrapper<T>> call, Throwable t) {
        // The Throwable is dropped, and onFailure is final, so every transport or conversion
        // failure reaches onFail as code 0 with a fixed text.
        onFail(call, new ApiException(0, "Unknown error"));
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(Call call, ApiException apiException);
}
