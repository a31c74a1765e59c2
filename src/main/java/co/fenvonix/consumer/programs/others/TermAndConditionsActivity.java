/*
 * Shows a loan's terms and conditions and sends the user's acceptance. With intent extras,
 * onCreateBase fills the summary text views from the passed LoanCategory, using string resources
 * chosen by group type. Without extras, it hides the summary and loads a terms page into the web
 * view instead. Tapping accept then either returns straight to the caller or builds a
 * SubmitLoanBody for TermAndConditionsPresenter, which reports back through show, onSubmitSuccess
 * and onSubmitFail. The fields read from the intent in onCreateBase are what onAcceptClick and
 * onSubmitSuccess rely on later.
 */
package co.fenvonix.consumer.programs.others;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.LoanCategory;
import co.fenvonix.consumer.models.SubmitLoanBody;
import co.fenvonix.consumer.models.User;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.TermAndConditionsApi;
import co.fenvonix.consumer.programs.common.ProgramApi;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.button.Button;
import co.fenvonix.ui.dialog.RoundedDialog;
import co.fenvonix.ui.dialog.RoundedOkDialog;

import com.fenvonix.common.PreferenceUtils;

import java.text.DecimalFormat;

public class TermAndConditionsActivity extends BaseActivity implements TermAndConditionsPresenter.TermAndConditionsView {

    @BindView(R.id.alert_view)
    AlertView alertView;

    @BindView(R.id.tv_loan)
    TextView tvLoan;

    @BindView(R.id.tv_late_payment)
    TextView tvLatePayment;

    @BindView(R.id.tv_monthly_interest)
    TextView tvMonthlyInterest;

    @BindView(R.id.tv_net_interest)
    TextView tvNetInterest;

    @BindView(R.id.tv_admin_fee)
    TextView tvAdminFee;

    @BindView(R.id.tv_caution)
    TextView tvCaution;

    @BindView(R.id.web_view)
    WebView webview;

    @BindView(R.id.layout_top)
    View viewTop;

    @BindView(R.id.layout_bottom)
    View viewBottom;

    @BindView(R.id.btn_accept)
    Button btnAccept;

    /**
     * Read once from the intent in onCreateBase. The defaults stay when the matching extra is
     * absent, so a missing group type falls into the type 1 branch.
     */
    private LoanCategory loanCategory = null;
    private long applicationId = 0;
    private long groupTypeId = 1;
    private int salaryDate = 0;
    private boolean isTopUp = false;

    private TermAndConditionsPresenter presenter;

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int layoutType) {
        // Binding must run before any view is touched below, because it is what fills the
        // @BindView fields from the inflated layout.
        ButterKnife.bind(this);
        if(getIntent() != null && getIntent().getExtras() != null) {
            loanCategory = getIntent().getParcelableExtra("EXTRA_LOAN_CATEGORY_NAME");
            applicationId = getIntent().getLongExtra("LOAN_APPLICATION_PROGRAM_ID", 0);
            groupTypeId = getIntent().getLongExtra("EXTRA_GROUP_TYPE_ID", 1);
            salaryDate = getIntent().getIntExtra("EXTRA_SALARY_DATE", 0);
            isTopUp = getIntent().getBooleanExtra("EXTRA_IS_TOP_UP", false);
        }

        // The presenter gets this activity as its view, plus one service per API it may call.
        // Which API is used is decided later by isTopUp.
        presenter = new TermAndConditionsPresenter(this, ServiceHelper.createService(TermAndConditionsApi.class), ServiceHelper.createService(ProgramApi.class));

        // The web view starts hidden, so only the no-extras branch reveals it.
        webview.setVisibility(View.GONE);

        // Without extras the screen only shows the general terms page in a web view
        if(getIntent().getExtras() == null) {
            viewTop.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
            webview.setWebViewClient(new WebViewClient());
            webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            WebSettings webSettings = webview.getSettings();
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webview.loadUrl("https://www.lender.example/terms-and-conditions/content");
            // The loading indicator stays up until onPageFinished hides it. The bottom area
            // holding the accept button is only made visible once the page has loaded.
            alertView.show(true);
            // This client replaces the one set a few lines above. Links keep loading inside the
            // web view, and this client also handles the finish callback.
            webview.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    alertView.show(false);
                    viewBottom.setVisibility(View.VISIBLE);
                }
            });
        } else {
            showLayout(true);

            btnAccept.setText(getString(R.string.action_agree));
            // Drops trailing zeros and keeps at most three decimals. For example, 2.50 becomes
            // "2.5" and 3.0 becomes "3".
            DecimalFormat df = new DecimalFormat("0.###");
            // The group type picks both the string set and which rows stay visible. Type 1 hides
            // only the caution row and fills the monthly row from getApplicableCashback. Types 7,
            // 4 and 6 also hide net interest. Types 2, 5 and 8 hide late payment and net interest
            // but show the caution text. Any other type leaves the text views as the layout
            // defines them.
            if(groupTypeId == 1){
                // Each resource is formatted first and then passed through Html.fromHtml, so
                // markup in the strings renders as styled text.
                tvLoan.setText(Html.fromHtml(String.format(getString(R.string.fenvonix_kta_tc_loan), loanCategory.getSettings().getLoanAmount(), loanCategory.getSettings().getDuration())));
                tvLatePayment.setText(Html.fromHtml(getString(R.string.fenvonix_kta_tc_late_payment)));
                tvMonthlyInterest.setText(Html.fromHtml(String.format(getString(R.string.fenvonix_kta_tc_monthly), loanCategory.getApplicableCashback())));
                tvNetInterest.setText(Html.fromHtml(String.format(getString(R.string.fenvonix_kta_tc_net_interest), df.format(loanCategory.getSettings().getInterestInPercent()))));
                tvAdminFee.setText(Html.fromHtml(String.format(getString(R.string.fenvonix_kta_tc_admin_fee), loanCategory.getSettings().getTotalFee())));
                tvCaution.setVisibility(View.GONE);
            } else if(groupTypeId == 7 || groupTypeId == 4 || groupTypeId == 6){
                tvLoan.setText(Html.fromHtml(String.format(getString(R.string.full_control_tc_loan), loanCategory.getSettings().getLoanAmount(), loanCategory.getSettings().getDuration())));
                tvLatePayment.setText(Html.fromHtml(getString(R.string.full_control_tc_late_payment)));
                tvMonthlyInterest.setText(Html.fromHtml(String.format(getString(R.string.full_control_tc_monthly), df.format(loanCategory.getSettings().getInterestInPercent()))));
                tvNetInterest.setVisibility(View.GONE);
                tvAdminFee.setText(Html.fromHtml(String.format(getString(R.string.full_control_tc_admin_fee), loanCategory.getSettings().getTotalFee())));
                tvCaution.setVisibility(View.GONE);
            } else if(groupTypeId == 2 || groupTypeId == 5 || groupTypeId == 8){
                tvLoan.setText(Html.fromHtml(String.format(getString(R.string.share_tc_loan), loanCategory.getSettings().getLoanAmount(), loanCategory.getSettings().getDuration())));
                tvLatePayment.setVisibility(View.GONE);
                tvMonthlyInterest.setText(Html.fromHtml(String.format(getString(R.string.share_tc_monthly), df.format(loanCategory.getSettings().getInterestInPercent()))));
                tvNetInterest.setVisibility(View.GONE);
                tvAdminFee.setText(Html.fromHtml(String.format(getString(R.string.share_tc_admin_fee), loanCategory.getSettings().getTotalFee())));
                tvCaution.setText(Html.fromHtml(getString(R.string.share_tc_caution)));
            }
        }
    }

    /**
     * Toggles the summary and the bottom bar together. Only the extras branch calls this.
     */
    private void showLayout(boolean isShowLayout) {
        viewTop.setVisibility(isShowLayout ? View.VISIBLE : View.GONE);
        viewBottom.setVisibility(isShowLayout ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_term_condition;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is set on every resume rather than once in onCreateBase.
        setToolbarTitle(getString(R.string.loan_term_condition));
    }

    @OnClick(R.id.btn_accept)
    protected void onAcceptClick(View view) {
        // With no extras there is no loan to submit, so accepting just returns result 10001 to the
        // caller.
        if(getIntent().getExtras() == null){
            setResult(10001);
            finish();
        } else {
            // The customer id comes from a user profile stored in preferences under
            // "TEMP_USER_PROFILE", not from the intent.
            User user = PreferenceUtils.getObject("TEMP_USER_PROFILE", User.class);
            SubmitLoanBody submitLoanBody = new SubmitLoanBody();
            submitLoanBody.setLoanCategoryName(loanCategory.getCategoryName());
            submitLoanBody.setCustomerId(user.getCustomerId());
            submitLoanBody.setLoanApplicationProgramId(applicationId);
            submitLoanBody.setSalaryDay(salaryDate);
            // The presenter uses isTopUp to choose between a plain submission and a top-up
            // confirmation.
            presenter.submitLoan(submitLoanBody, isTopUp);
        }
    }

    @Override
    public void onSubmitSuccess() {
        // A hidden top layout marks the no-extras mode, which finishes with result 1000. A top-up
        // finishes at once with 999. Otherwise a confirmation dialog is shown first.
        if(viewTop.getVisibility() == View.GONE) {
            setResult(1000);
            finish();
        } else if(isTopUp) {
            setResult(999);
            finish();
        } else {
            // The first button returns 999 before finishing. The second button finishes without
            // setting a result code.
            new RoundedOkDialog(getString(R.string.fenvonix_kta_submit)).setRoundedDialogCallback(new RoundedDialog.RoundedDialogCallback() {
                @Override
                public void onFirstButtonClicked(Object o) {
                    setResult(999);
                    finish();
                }

                @Override
                public void onSecondButtonClicked(Object o) {
                    finish();
                }
            }).show(getSupportFragmentManager(), getClass().getName());
        }
    }

    @Override
    public void onSubmitFail(String errorMessage) {
        // Both buttons do nothing, so the activity stays open and the user can tap accept again.
        new RoundedOkDialog(errorMessage).setRoundedDialogCallback(new RoundedDialog.RoundedDialogCallback() {
            @Override
            public void onFirstButtonClicked(Object o) {

            }

            @Override
            public void onSecondButtonClicked(Object o) {

            }
        }).show(getSupportFragmentManager(), "confirm_dialog");
    }

    @Override
    public void show(boolean isShow) {
        // Drives the loading indicator that the presenter turns on before each request and off in
        // each callback.
        alertView.show(isShow);
    }

    /**
     * Neither this method nor showRetry is part of TermAndConditionsView, so the presenter cannot
     * reach them.
     */
    public void showSuccess() {
        alertView.show(AlertView.AlertType.SUCCESS, getString(R.string.notification_empty), "");
    }

    public void showRetry(String errorMessage) {
        alertView.show(AlertView.AlertType.RETRY, getString(R.string.error_tap_to_retry), errorMessage);
    }
}
