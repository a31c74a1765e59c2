/*
 * Loads the upload-document questions for a screen held through a weak reference. getQuestions
 * shows progress and requests the questions with a false flag. On success it passes the list to
 * the view and hides progress; on failure it hides progress and offers a retry with the server's
 * error message.
 */
package co.fenvonix.consumer.presenters;

import android.content.Context;

import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.UploadDocumentApi;
import co.fenvonix.consumer.ui.base.BaseActivityView;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.custom.AlertView;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;

public class UploadDocumentPresenter implements BasePresenter {
    private WeakReference<UploadDocumentView> mView;
    private final UploadDocumentApi providerUploadDocument;
    private final Context context;

    public UploadDocumentPresenter(Context context, UploadDocumentView view, UploadDocumentApi providerUploadDocument) {
        this.context = context;
        mView = new WeakReference<>(view);
        this.providerUploadDocument = providerUploadDocument;
    }

    /**
     * Returns without a request if the view is gone; each callback reads the weak reference again
     * because the view may be collected while the call is in flight.
     */
    public void getQuestions() {
        final UploadDocumentView view = mView.get();
        if (view == null) { return; }
        view.show(true);
        providerUploadDocument.getUploadDocumentQuestions(
                false
        ).enqueue(new FenvonixCallbackV2<List<Question>>(mView) {
            @Override
            public void onSuccess(List<Question> data) {
                final UploadDocumentView view = UploadDocumentPresenter.this.mView.get();
                if (view == null) { return; }
                view.setQuestions(data);
                view.show(false);
            }

            @Override
            public void onFail(Call call, FenvonixException e) {
                final UploadDocumentView view = UploadDocumentPresenter.this.mView.get();
                if (view == null) { return; }
                view.show(false);
                // Progress is hidden before the retry prompt appears, so the two never show at
                // once.
                view.showRetry(e.getErrorMessage());
            }
        });

    }

    /**
     * Screen contract; of its methods, this presenter calls only setQuestions, showRetry and
     * show(boolean).
     */
    public interface UploadDocumentView extends BaseActivityView {
        void setQuestions(List<Question> questions);
        void showRetry(String errorMessage);
        void show(AlertView.AlertType type, String errorMessage);
        void showSuccess();
    }
}
