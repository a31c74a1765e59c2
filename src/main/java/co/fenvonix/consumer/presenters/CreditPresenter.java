/*
 * Shows the credit score and cashback, first from values cached in preferences and then from the
 * scorecard API, writing fresh values back to that cache. The score uses the "CACHED_SCORE" key.
 * getCashBack and setCurrentCashBack share "PREF_CASH_BACK", so setCurrentCashBack shows whatever
 * getCashBack last stored, or 0.
 */
package co.fenvonix.consumer.presenters;

import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.CashBack;
import co.fenvonix.consumer.models.Score;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.ScorecardApi;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.base.BaseView;

import com.fenvonix.common.PreferenceUtils;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class CreditPresenter implements BasePresenter {
    private ScorecardApi providerScorecard;

    protected WeakReference<CreditView> mView;

    public CreditPresenter(CreditView view,
                           ScorecardApi providerScorecard) {
        this.mView = new WeakReference<>(view);
        this.providerScorecard = providerScorecard;
    }

    public void loadScorecardInfo() {
        final CreditView v = mView.get();
        if (v == null) return;

        // The cached score is shown at once so the screen is filled while the request runs; with
        // nothing cached, this step is skipped.
        Score preferenceScore = PreferenceUtils.getObject("CACHED_SCORE", Score.class);
        if(preferenceScore != null) v.setScorecardInformation(preferenceScore);

        Call<Score> scoreCall = providerScorecard.getScoreCard("");
        scoreCall.enqueue(new FenvonixCallbackV2<Score>(mView) {
            @Override
            public void onSuccess(Score score) {
                v.setScorecardInformation(score);
                // The fresh score replaces the cache, which the next call shows first.
                PreferenceUtils.saveObject("CACHED_SCORE", score);
            }

            // Failures are ignored, leaving the cached score, if any, on screen.
            @Override
            public void onFail(Call<Score> call, FenvonixException e) {
            }
        });
    }

    public void getCashBack() {
        final CreditView v = mView.get();
        if (v == null) return;


        v.show(true);

        // The cached cashback is shown before the request, or 0 when nothing is stored.
        v.set(Utility.formatCurrency(PreferenceUtils.getLong("PREF_CASH_BACK", 0)));
        providerScorecard.getCashBack().enqueue(new FenvonixCallbackV2<CashBack>(mView) {
            @Override
            public void onSuccess(CashBack cashBack) {
                v.show(false);
                long cashbackCached = PreferenceUtils.getLong("PREF_CASH_BACK", 0);
                // The view and cache change only when the server value differs. Cached 5000 and
                // server 5000 does nothing, while server 7000 shows 7000 formatted and saves it.
                if(cashbackCached != cashBack.getCashback()) {
                    v.set(Utility.formatCurrency(cashBack.getCashback()));
                    PreferenceUtils.saveLong("PREF_CASH_BACK", cashBack.getCashback());
                }
            }

            @Override
            public void onFail(Call<CashBack> call, FenvonixException e) {
                // On failure only loading ends; the cached amount stays displayed.
                v.show(false);
            }
        });
    }

    /**
     * Re-displays the cached cashback without any network call.
     */
    public void setCurrentCashBack() {
        final CreditView v = mView.get();
        if (v == null) return;
        v.set(Utility.formatCurrency(PreferenceUtils.getLong("PREF_CASH_BACK", 0)));
    }

    public interface CreditView extends BaseView {
        void setScorecardInformation(Score score);

        void showRetry(String errorMessage);

        void show(String message);

        void show(boolean isShow);

        void set(String cashback);

        void navigateToLogin();
    }
}
