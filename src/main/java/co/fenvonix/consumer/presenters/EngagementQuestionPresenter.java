/*
 * Drives the customer data activity through engagement questions: it fetches questions for given
 * packages and offset, marks or unmarks favorites and submits answers. A favorite change posts a
 * FavoriteQuestionEvent on the default EventBus, and a successful submit posts a
 * SubmitQuestionEvent, so other screens can react. The presenter works with the concrete
 * CustomerDataActivity, held weakly. getQuestions' callbacks read that reference again, while the
 * favorite and submit callbacks use the activity captured when the request started.
 */
package co.fenvonix.consumer.presenters;

import android.os.Handler;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.database.models.RegistrationAnswer;
import co.fenvonix.consumer.models.FavoriteQuestionEvent;
import co.fenvonix.consumer.models.QuestionPack;
import co.fenvonix.consumer.models.SubmitQuestionEvent;
import co.fenvonix.consumer.models.ValidationResult;
import co.fenvonix.consumer.network.ApiService;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.ScorecardApi;
import co.fenvonix.consumer.ui.activities.CustomerDataActivity;
import co.fenvonix.consumer.ui.base.BaseView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class EngagementQuestionPresenter {
    /**
     * Typed as the concrete activity, which provides validate, export, submitAnswer and finish
     * used below.
     */
    private WeakReference<CustomerDataActivity> mView;
    private ScorecardApi provider;

    public EngagementQuestionPresenter(CustomerDataActivity view, ScorecardApi provider) {
        mView = new WeakReference<>(view);
        this.provider = provider;
    }

    /**
     * packages and offset are passed to the API unchanged.
     */
    public void getQuestions(List<String> packages, int offset) {
        CustomerDataActivity view = mView.get();
        if (view == null) return;

        view.show(true);
        Call<List<QuestionPack>> call = provider.getEngagementQuestions(packages, offset);
        call.enqueue(new FenvonixCallbackV2<List<QuestionPack>>(mView) {
            @Override
            public void onSuccess(List<QuestionPack> data) {
                final CustomerDataActivity view = EngagementQuestionPresenter.this.mView.get();
                if (view == null) return;
                // The loading indicator is hidden first, so the no-question message stays.
                view.show(false);
                // Only the first pack's questions are shown. If the first pack has 3 questions
                // they are set, and later packs are ignored. An empty first pack shows the
                // no-question message even when a later pack has questions, and data must be
                // non-null.
                if (!data.isEmpty() && !data.get(0).getQuestionList().isEmpty()) {
                    view.setQuestions(data.get(0).getQuestionList());
                } else {
                    view.showSuccess(view.getString(R.string.engagement_no_question));
                }
            }

            @Override
            public void onFail(Call<List<QuestionPack>> call, FenvonixException e) {
                final CustomerDataActivity view = EngagementQuestionPresenter.this.mView.get();
                if (view == null) return;
                view.show(false);
                view.showRetry(e.getErrorMessage());
            }
        });
    }

    public void postFavorite(ArrayList<Long> data) {
        CustomerDataActivity view = mView.get();
        if (view == null) return;

        view.show(true);
        Call<List<Long>> call = provider.postFavorite(data);
        call.enqueue(new FenvonixCallbackV2<List<Long>>(mView) {
            @Override
            public void onSuccess(List<Long> data) {
                // Uses the activity captured when the request was made rather than reading the
                // weak reference again.
                view.show(false);
                view.changeGuide();
                // Posted after the activity updates its guide, so listeners elsewhere can reload
                // favorites.
                EventBus.getDefault().post(new FavoriteQuestionEvent());
            }

            @Override
            public void onFail(Call<List<Long>> call, FenvonixException e) {
                view.show(false);
                view.show(e.getErrorMessage());
            }
        });
    }

    /**
     * Same flow as postFavorite, except the response body is a String.
     */
    public void deleteFavorite(ArrayList<Long> data) {
        CustomerDataActivity view = mView.get();
        if (view == null) return;

        view.show(true);
        Call<String> call = provider.deleteFavorite(data);
        call.enqueue(new FenvonixCallbackV2<String>(mView) {
            @Override
            public void onSuccess(String data) {
                view.show(false);
                view.changeGuide();
                EventBus.getDefault().post(new FavoriteQuestionEvent());
            }

            @Override
            public void onFail(Call<String> call, FenvonixException e) {
                view.show(false);
                view.show(e.getErrorMessage());
            }
        });
    }

    /**
     * Status 0 shows the validation message, and status 1 passes the exported answers to the
     * activity's submitAnswer. Other statuses do nothing.
     */
    public void submit() {
        CustomerDataActivity activity = mView.get();
        if (activity == null) return;

        ValidationResult result = activity.validate();
        switch (result.getStatus()) {
            case 0:
                activity.show(result.getErrorMessage());
                break;
            case 1:
                activity.submitAnswer(activity.export());
                break;
        }

    }

    /**
     * Posts the answers through an ApiService from ServiceHelper. Success logs an analytics
     * action, clears the activity's cached data and closes it.
     */
    public void submitAnswer(List<RegistrationAnswer> answerList) {
        CustomerDataActivity view = mView.get();
        if (view == null) return;
        view.show(true);

        Map<String, RequestBody> answersNative = Utility.getInstance().convertAnswer(answerList);
        ServiceHelper.createService(ApiService.class)
                .postSubmitAnswers(answersNative)
                .enqueue(new FenvonixCallbackV2<String>(mView) {
                    @Override
                    public void onSuccess(String s) {
                        AnalyticEngine.getInstance().action("personal_data_submit_success");
                        view.clearCacheData();
                        view.show(false);
                        // new Handler() uses the calling thread's looper, so the event posts 200
                        // ms later, after finish has been requested on the next line.
                        new Handler().postDelayed(() -> EventBus.getDefault().post(new SubmitQuestionEvent()), 200);
                        view.finish();
                    }

                    @Override
                    public void onFail(Call<String> call, FenvonixException e) {
                        view.show(false);
                        // Codes 500 and above offer a retry and lower codes show a plain error;
                        // for example, 503 gives retry and 400 gives an error.
                        if (e.getErrorCode() >= 500) view.showRetry(e.getErrorMessage());
                        else view.showError(e.getErrorMessage());
                    }
                });
    }

    /**
     * A view contract with a loading toggle, retry, message and success display.
     */
    public interface EngagementQuestionView extends BaseView {
        void show(boolean b);

        void showRetry(String errorMessage);

        void show(String s);

        void showSuccess(String message);
    }
}
