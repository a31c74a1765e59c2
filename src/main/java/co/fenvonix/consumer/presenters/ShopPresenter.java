/*
 * Requests the shop questions through ShopApi with wasAnswered set to false. The result goes to
 * one of three view states: the question list, the no-new-questions state, or a retry. The view is
 * held weakly and read again in every callback, so an answer that arrives after the screen has
 * closed is ignored.
 */
package co.fenvonix.consumer.presenters;

import android.content.Context;

import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.ShopApi;
import co.fenvonix.consumer.ui.base.BaseActivityView;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.custom.AlertView;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;

/**
 * Fetches the business-data questions not answered yet.
 */
public class ShopPresenter implements BasePresenter {
    private WeakReference<ShopView> mView;
    private final ShopApi providerShop;

    public ShopPresenter(Context context, ShopView view, ShopApi providerShop) {
        mView = new WeakReference<>(view);
        this.providerShop = providerShop;
    }

    /**
     * Progress is shown before the request and hidden on both outcomes. An empty list shows the
     * no-new-questions state; a failure offers a retry with the server's message.
     */
    public void getQuestions() {
        final ShopView view = mView.get();
        if (view == null) { return; }
        view.show(true);
        // false asks for the questions not yet answered, and the flag goes out as the wasAnswered
        // query parameter.
        providerShop.getShopQuestions(
                false
        ).enqueue(new FenvonixCallbackV2<List<Question>>(mView) {
            @Override
            public void onSuccess(List<Question> data) {
                final ShopView view = ShopPresenter.this.mView.get();
                if (view == null) { return; }
                view.show(false);
                // A null list is handled like an empty one, so both reach showSuccess instead of
                // setQuestions.
                if (data == null || data.isEmpty()) {
                    view.showSuccess();
                } else {
                    view.setQuestions(data);
                }
            }

            @Override
            public void onFail(Call call, FenvonixException e) {
                final ShopView view = ShopPresenter.this.mView.get();
                if (view == null) { return; }
                view.show(false);
                // The retry message comes from the FenvonixException passed to the callback.
                view.showRetry(e.getErrorMessage());
            }
        });
    }

    public interface ShopView extends BaseActivityView {
        void setQuestions(List<Question> questions);
        void showRetry(String errorMessage);
        void show(AlertView.AlertType type, String errorMessage);
        void showSuccess();
    }
}
