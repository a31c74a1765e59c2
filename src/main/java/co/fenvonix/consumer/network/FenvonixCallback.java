package co.fenvonix.consumer.network;

import co.fenvonix.consumer.models.FenvonixJson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Implements the raw Callback, so one instance serves both a Call<FenvonixJson<T>> and a bare
 * Call<T>: a FenvonixJson body is unwrapped to its data, any other body is passed on as it is.
 * A non-2xx answer reaches onFail with the HTTP code and the first entry of the error body's
 * "messages"; a call that got no answer reaches onFail with code 0.
 */
@SuppressWarnings("unchecked")
public abstract class FenvonixCallback<T> implements Callback {

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            Object body = response.body();
            onSuccess((T) (body instanceof FenvonixJson ? ((FenvonixJson) body).getData() : body));
            return;
        }
        String message;
        try {
            message = new JSONObject(response.errorBody().string()).getJSONArray("messages").getString(0);
        } catch (Exception e) {
            message = response.message();
        }
        onFail(call, new FenvonixException(response.code(), message));
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Timber.e(t);
        onFail(call, new FenvonixException(0, t.getMessage()));
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(Call<T> call, FenvonixException e);
}
