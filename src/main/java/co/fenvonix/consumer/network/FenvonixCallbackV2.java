package co.fenvonix.consumer.network;

import co.fenvonix.consumer.ui.base.BaseView;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A FenvonixCallback for a screen: it holds the screen only weakly, and drops the result when the
 * screen it was given has been collected meanwhile. A null reference means no screen to wait for,
 * so the result is always delivered.
 */
public abstract class FenvonixCallbackV2<T> extends FenvonixCallback<T> {

    private final WeakReference<? extends BaseView> screenReference;

    public FenvonixCallbackV2(WeakReference<? extends BaseView> screenReference) {
        this.screenReference = screenReference;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (screenGone()) return;
        super.onResponse(call, response);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (screenGone()) return;
        super.onFailure(call, t);
    }

    private boolean screenGone() {
        return screenReference != null && screenReference.get() == null;
    }
}
