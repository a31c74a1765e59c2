/*
 * Builds the credit screen: a ViewPager of CreditAdapter tabs, opened on the tab from EXTRA_TAB,
 * with a cashback label and progress bar. A CreditPresenter over ScorecardApi loads the score and
 * cashback on every resume and reports back through CreditView. The score is cached and pushed to
 * each RecommendedFragment that has a view. A lifecycle callback hands the cached score to any
 * RecommendedFragment whose view is created later, so the tab shows it whichever comes first.
 */
package co.fenvonix.consumer.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.Score;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.ScorecardApi;
import co.fenvonix.consumer.presenters.CreditPresenter;
import co.fenvonix.consumer.ui.adapters.CreditAdapter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.fragments.RecommendedFragment;

/**
 * The credit screen: the cashback and four tabs (recommended with the scorecard, categories,
 * favorites, network). The score is drawn by the recommended tab.
 */
public class CreditActivity extends BaseActivity implements CreditPresenter.CreditView {
    private static final String EXTRA_TAB = "EXTRA_TAB";

    /**
     * Created in onCreateBase and used from onResume, so it exists before the first load.
     */
    private CreditPresenter presenter;
    private TextView tvCashback;
    private ProgressBar progressCashback;
    /**
     * The last score loaded, kept for a recommended tab whose view is created later.
     */
    private Score score;

    /**
     * tab is the page to open: 0 recommended, 1 category, 2 favorite, 3 network.
     */
    public static Intent createIntent(Context context, int tab) {
        Intent intent = new Intent(context, CreditActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        return intent;
    }

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int layout) {
        tvCashback = findViewById(R.id.tv_cashback);
        progressCashback = findViewById(R.id.progress_cashback);
        ViewPager viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.view_pager_tabs);

        setToolbarTitle(getString(R.string.credit_title));

        presenter = new CreditPresenter(this, ServiceHelper.createService(ScorecardApi.class));

        // Registered before the adapter is set, so the first RecommendedFragment view is already
        // observed; false means fragments nested in child managers are not watched.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                // score stays null until the first load returns, and the fragment then gets it
                // from setScorecardInformation instead.
                if (f instanceof RecommendedFragment && score != null) {
                    ((RecommendedFragment) f).setScorecardInformation(score);
                }
            }
        }, false);

        CreditAdapter adapter = new CreditAdapter(this, getSupportFragmentManager(), presenter);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // A missing extra defaults to 0, the recommended tab.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_TAB, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded again whenever the customer comes back, as an answer may have changed them.
        presenter.loadScorecardInfo();
        presenter.getCashBack();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    public void setScorecardInformation(Score score) {
        // Cached first, so a fragment whose view is created after this call still receives it.
        this.score = score;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped here; the lifecycle callback covers them once
            // their view exists.
            if (fragment instanceof RecommendedFragment && fragment.getView() != null) {
                ((RecommendedFragment) fragment).setScorecardInformation(score);
            }
        }
    }

    @Override
    public void set(String cashback) {
        tvCashback.setText(cashback);
    }

    @Override
    public void show(boolean isShow) {
        progressCashback.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showRetry(String errorMessage) {
        // Only a toast; the next attempt comes with the next onResume.
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void navigateToLogin() {
        // Finished before login starts, so this screen is not left on the back stack.
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }
}
