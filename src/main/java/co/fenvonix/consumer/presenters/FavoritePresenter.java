/*
 * Loads the user's favorite questions from FavoriteApi and shows them, or an empty-state message
 * when there are none. The Context is held strongly so the string resource can be read in the
 * callback, while the view is held weakly and read again in each callback.
 */
package co.fenvonix.consumer.presenters;

import android.content.Context;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.FavoriteApi;
import co.fenvonix.consumer.ui.base.BaseActivityView;
import co.fenvonix.consumer.ui.base.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;

public class FavoritePresenter implements BasePresenter {
    /**
     * Used only to read the empty-favorites message string.
     */
    private final Context context;
    protected WeakReference<FavoriteView> mView;
    private final FavoriteApi provider;

    public FavoritePresenter(Context context, FavoriteView view, FavoriteApi provider) {
        this.context = context;
        this.mView = new WeakReference<>(view);
        this.provider = provider;
    }

    public void getQuestions() {
        FavoriteView view = mView.get();
        if (view == null) return;

        view.show(true);

        // Called with the fixed arguments 0 and 10; nothing in this class issues a follow-up
        // request.
        Call<List<Question>> call = provider.getFavoriteQuestions(0, 10);
        call.enqueue(new FenvonixCallbackV2<List<Question>>(mView) {
            @Override
            public void onSuccess(List<Question> data) {
                final FavoriteView view = FavoritePresenter.this.mView.get();
                if (view == null) return;
                // With questions, the data is set before loading is turned off; an empty list goes
                // to showSuccess with the empty-favorites text.
                if(!data.isEmpty()) {
                    view.setData(data);
                    view.show(false);
                } else {
                    view.showSuccess(context.getString(R.string.question_favorite_empty));
                }
            }

            @Override
            public void onFail(Call<List<Question>> call, FenvonixException e) {
                final FavoriteView view = FavoritePresenter.this.mView.get();
                if (view == null) return;
                // A failure only turns loading off; no message is shown.
                view.show(false);
            }
        });
    }

    public interface FavoriteView extends BaseActivityView {
        void setData(List<Question> data);

        void showRetry(String errorMessage);

        void showSuccess(String message);
    }
}
