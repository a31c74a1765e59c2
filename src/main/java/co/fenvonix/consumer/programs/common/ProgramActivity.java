/*
 * Runs the loan-program screen: it loads the applicant's loan state, then shows questions, loan
 * choices, disbursement, partner-contract or top-up screens to match it. initView reads the group
 * type, builds both presenters and calls retry, which asks ProgramPresenter for the loan program.
 * The presenter answers through onGetLoanSuccessfully, which branches on the application status
 * and either shows a fragment or asks the presenter for more data. Each follow-up request returns
 * through its own view callback. Most screens place their fragment in layoutLoan, or in
 * layoutOptionalQuestion for optional questions, and set buttonStatus, which decides what the
 * submit button does. Notifications, event-bus events and activity results all call retry, so the
 * whole screen is rebuilt from a fresh response.
 */
package co.fenvonix.consumer.programs.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.NotificationFactory;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.CurrentApplication;
import co.fenvonix.consumer.models.CurrentLoanTopUp;
import co.fenvonix.consumer.models.LoanCategory;
import co.fenvonix.consumer.models.LoanReason;
import co.fenvonix.consumer.models.LoanSetting;
import co.fenvonix.consumer.models.LoanSummaryResponse;
import co.fenvonix.consumer.models.NotificationEvent;
import co.fenvonix.consumer.models.ProgramSubmitAllQuestionEvent;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.programs.others.TermAndConditionsActivity;
import co.fenvonix.consumer.programs.payment.NewPaymentActivity;
import co.fenvonix.consumer.programs.topup.TopUpActivity;
import co.fenvonix.consumer.ui.activities.CreditActivity;
import co.fenvonix.consumer.ui.activities.CustomerDataActivity;
import co.fenvonix.consumer.ui.activities.SupportActivity;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.fragments.NewTopUpFragment;
import co.fenvonix.ui.button.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ProgramActivity extends BaseActivity implements ProgramPresenter.ProgramView,
    ProgramQuestionPresenter.ProgramQuestionView {
  /**
   * Key used for this activity's launch extra, for every fragment argument bundle and for the
   * TopUpActivity intent.
   */
  private final static String EXTRA_GROUP_TYPE_ID = "EXTRA_GROUP_TYPE_ID";

  @BindView(R.id.alert) AlertView alertView;
  @BindView(R.id.btn_submit) Button btnSubmit;
  @BindView(R.id.layout_loan_container) FrameLayout layoutLoan;
  @BindView(R.id.ll_optional_question) FrameLayout layoutOptionalQuestion;

  private ProgramPresenter presenter;
  private ProgramQuestionPresenter programPresenter;
  /**
   * Set to true by requestTopUp and showTopUpSelectLoan and never reset in this class. It stops
   * the REGISTERED top-up branch from relaunching TopUpActivity on later reloads, and question
   * fragments receive it as EXTRA_IS_TOP_UP.
   */
  private Boolean isTopUp = false;
  /**
   * Saved only in the PARTNER_APPROVED branch of onGetLoanSuccessfully, and stays null until then.
   * showTopUpSelectLoan and showTopUpUploadSignedDocument read this stored copy.
   */
  private LoanSummaryResponse topUpResponse;
  /**
   * Program id of a PARTNER_APPROVED application. It is used to register a top-up and is passed to
   * TopUpActivity.
   */
  private long loanApplicationId = 0;
  /**
   * Defaults to 1 when the launching intent has no group-type extra. It picks the toolbar title
   * and which program-specific branches run.
   */
  private long groupTypeId = 1;
  /**
   * onSubmitClick switches on this value. Code that changes the button's label sets it in the same
   * step, so label and action stay paired.
   */
  private ButtonStatus buttonStatus = ButtonStatus.LIVE_CHAT;
  /**
   * Set only in the identity-rejection and DEFAULT-category branches. It goes to question
   * fragments and to the terms activity, so it may still hold 0 or a value from an earlier reload.
   */
  private long applicationId;
  /**
   * Only showPartnerSignQuestions assigns this, and it is kept so onActivityResult can forward
   * results to that fragment. Other methods use local variables with the same name.
   */
  private PartnerQuestionFragment fragment;
  /**
   * Overwritten by every loan response that is not a location rejection, and it may be null.
   * showTopUpUploadSignedDocument reuses it.
   */
  private CurrentApplication application;
  /**
   * Chosen through setCategory and forwarded to the terms-and-conditions activity.
   */
  private LoanCategory loanCategory;

  /**
   * The group type given here drives the title, the API requests and every branch that depends on
   * group type.
   */
  public static Intent newIntent(Context context, long groupTypeId) {
    Intent intent = new Intent(context, ProgramActivity.class);
    intent.putExtra(EXTRA_GROUP_TYPE_ID, groupTypeId);
    return intent;
  }

  @Override protected int getContentLayoutId() {
    return R.layout.activity_program;
  }

  /**
   * Binding must come first, because initView triggers the first load and its callbacks touch the
   * bound views.
   */
  @Override protected void onCreateBase(@Nullable Bundle savedInstanceState, int contentLayoutId) {
    ButterKnife.bind(this);
    initView();
  }

  @Override public void show(boolean isShow) {
    alertView.show(isShow);
  }

  /**
   * Hides both containers, then lets the reason's next-action code decide whether the submit
   * button shows and what it does.
   */
  @Override public void showReason(LoanReason reason) {
    alertView.show(AlertView.AlertType.ERROR, "", reason.getMessage());
    layoutLoan.setVisibility(View.GONE);
    layoutOptionalQuestion.setVisibility(View.GONE);
    setButtonText(reason);
  }

  /**
   * Hides both containers but leaves the submit button alone. Callers that need a button set it
   * after this call.
   */
  @Override public void showError(String title, String description) {
    alertView.show(AlertView.AlertType.ERROR, title, description);
    layoutLoan.setVisibility(View.GONE);
    layoutOptionalQuestion.setVisibility(View.GONE);
  }

  /**
   * Like showError, this leaves the button alone, and it hides layoutOptionalQuestion. Anything
   * that should stay visible must be shown after it.
   */
  @Override public void showWarning(String title, String description) {
    alertView.show(AlertView.AlertType.WARNING, title, description);
    layoutLoan.setVisibility(View.GONE);
    layoutOptionalQuestion.setVisibility(View.GONE);
  }

  /**
   * Handles three cases. If there are questions but none is mandatory (a null flag is not counted
   * as mandatory), a status warning is shown first and the optional questions second; the order
   * matters because showWarning hides the optional container, and showQuestions with isOptional
   * true shows it again. If any question is mandatory, a full question fragment goes into
   * layoutLoan with status-specific top text. If the list is empty, only a warning is shown.
   * Example: two non-mandatory questions with status APPROVE give the approval-in-progress warning
   * above the optional questions.
   */
  @Override
  public void onGetQuestionSuccess(List<Question> questionList, String applicationStatus) {
    if (!questionList.isEmpty()) {
      if (getMandatoryQuestionCount(questionList) <= 0) {
        switch (applicationStatus) {
          case "PRE_APPROVE":
            showWarning(getString(R.string.payment_in_progress),
                getString(R.string.fenvonix_kta_verification_in_progress));
            break;
          case "APPROVE":
            showWarning(getString(R.string.fenvonix_kta_approval_in_progress),
                getString(R.string.loan_in_progress));
            break;
          // TOP_UP adds no warning above its optional questions.
          case "TOP_UP":
            break;
          default:
            showWarning(getString(R.string.payment_in_progress),
                getString(R.string.fenvonix_kta_verification_in_progress));
            break;
        }
        showQuestions(applicationStatus, false, getString(R.string.answer_status_mandatory), true);
      } else {
        layoutOptionalQuestion.setVisibility(View.GONE);
        switch (applicationStatus) {
          case "PRE_APPROVE":
            showQuestions(applicationStatus, false,
                getString(R.string.fenvonix_kta_answer_question), false);
            break;
          case "APPROVE":
            showQuestions(applicationStatus, false,
                getString(R.string.fenvonix_kta_answer_question_2), false);
            break;
          default:
            showQuestions(applicationStatus, false,
                getString(R.string.fenvonix_kta_answer_question), false);
            break;
        }
      }
    } else {
      layoutOptionalQuestion.setVisibility(View.GONE);
      layoutLoan.setVisibility(View.GONE);
      switch (applicationStatus) {
        case "PRE_APPROVE":
          showWarning(getString(R.string.payment_in_progress),
              getString(R.string.fenvonix_kta_verification_in_progress));
          break;
        case "APPROVE":
          showWarning(getString(R.string.fenvonix_kta_approval_in_progress),
              getString(R.string.loan_in_progress));
          break;
        case "TOP_UP":
          showWarning("", getString(R.string.top_up_warning_content));
          break;
        default:
          showWarning(getString(R.string.payment_in_progress),
              getString(R.string.fenvonix_kta_verification_in_progress));
          break;
      }
    }
  }

  /**
   * Hides the loan container, shows any optional questions, then shows the status warning. An
   * empty list or a list with only mandatory questions leaves only the warning.
   */
  @Override
  public void onGetOptionalQuestionSuccess(List<Question> questionList, String applicationStatus) {
    layoutLoan.setVisibility(View.GONE);
    if (!questionList.isEmpty()) {
      if (getOptionalQuestionCount(questionList) > 0) {
        showQuestions(applicationStatus, false, getString(R.string.answer_status_mandatory), true);
      } else {
        layoutOptionalQuestion.setVisibility(View.GONE);
      }
    } else {
      layoutOptionalQuestion.setVisibility(View.GONE);
    }
    switch (applicationStatus) {
      case "PRE_APPROVE":
        showWarning(getString(R.string.payment_in_progress),
            getString(R.string.fenvonix_kta_verification_in_progress));
        break;
      case "APPROVE":
        showWarning(getString(R.string.fenvonix_kta_approval_in_progress),
            getString(R.string.loan_in_progress));
        break;
      default:
        showWarning(getString(R.string.payment_in_progress),
            getString(R.string.fenvonix_kta_verification_in_progress));
        break;
    }
    // showWarning hides the optional container, so the optional questions shown above come back.
    if (getOptionalQuestionCount(questionList) > 0) layoutOptionalQuestion.setVisibility(View.VISIBLE);
  }

  /**
   * For rejected applications that still have questions, the reason's message becomes the
   * fragment's top text and the fragment is flagged as rejected. Without questions, the screen
   * falls back to the verification-in-progress warning.
   */
  @Override public void onGetRejectedQuestionSuccess(List<Question> questionList, String applicationStatus,
                                                    LoanReason reason) {
    if (!questionList.isEmpty()) {
      showQuestions(applicationStatus, true, reason.getMessage(), false);
    } else {
      showWarning(getString(R.string.payment_in_progress),
          getString(R.string.fenvonix_kta_verification_in_progress));
      layoutLoan.setVisibility(View.GONE);
      layoutOptionalQuestion.setVisibility(View.GONE);
    }
  }

  /**
   * showSuccess hides the button, so the button is made visible and relabelled after it.
   * UPLOAD_CONTRACT then opens the CONTRACT sign questions on tap.
   */
  @Override public void onGetPartnerQuestionSuccess(List<Question> questionList, String messages) {
    if (!questionList.isEmpty()) {
      showSuccess(messages);
      btnSubmit.setVisibility(View.VISIBLE);
      btnSubmit.setText(getString(R.string.program_ocbc_signed_document).toUpperCase());
      buttonStatus = ButtonStatus.UPLOAD_CONTRACT;
    } else {
      btnSubmit.setVisibility(View.GONE);
      showSuccess(getString(R.string.program_mitra_dsu_contract_uploaded));
    }
  }

  /**
   * Main dispatcher for the loan response. A location rejection is checked before anything else. A
   * missing, CLOSED or CANCEL application shows the overview. Otherwise, REGISTERED asks for
   * pre-approval questions, REJECTED asks for rejected questions or shows the reason, SUBMITTED,
   * UPDATED and IN_VERIFYING ask for optional questions, PRE_APPROVED shows loan choices or asks
   * for approval questions, APPROVED and PARTNER_IN_PROCESS go to their helpers, and
   * PARTNER_APPROVED handles top-ups. Any other status leaves the screen unchanged. The parameter
   * shadows the field of the same name.
   */
  @Override public void onGetLoanSuccessfully(final LoanSummaryResponse topUpResponse) {
    if (topUpResponse.getReason() != null && topUpResponse.getReason().getCode() != null
        && topUpResponse.getReason().getCode().equals("LOAN_REJECT_DUE_TO_LOCATION")) {
      showError("", getString(R.string.fenvonix_kta_not_supported_area));
      btnSubmit.setVisibility(View.VISIBLE);
      buttonStatus = ButtonStatus.LIVE_CHAT;
      btnSubmit.setText(getString(R.string.fenvonix_kta_action_live_chat).toUpperCase());
    } else {
      // Stored before the status check, so the field is overwritten even when the overview is
      // shown.
      application = topUpResponse.getCurrentApplication();
      // The null check short-circuits the whole condition, so a missing application goes straight
      // to showOverview.
      if ((topUpResponse.getCurrentApplication() != null && !topUpResponse.getCurrentApplication()
          .getStatus()
          .equals("CLOSED")) && !topUpResponse.getCurrentApplication().getStatus().equals("CANCEL")) {

        if (topUpResponse.getCurrentApplication().getStatus().equals("REGISTERED")) {
          presenter.getQuestions("PRE_APPROVE", "PRODUCT", groupTypeId);
        } else if (topUpResponse.getCurrentApplication().getStatus().equals("REJECTED")) {
          // Only an unverified-identity rejection sends the user back to questions, across both
          // the PRE_APPROVE and APPROVE stages. Any other rejection code shows the reason and its
          // next-action button.
          if (topUpResponse.getReason()
              .getCode()
              .equals("LOAN_REJECT_DUE_TO_UNVERIFIED_IDENTITY")) {
            applicationId = topUpResponse.getCurrentApplication().getLoanApplicationProgramId();
            presenter.getRejectedQuestions("PRE_APPROVE,APPROVE", "PRODUCT", groupTypeId,
                applicationId, topUpResponse.getReason());
          } else {
            showReason(topUpResponse.getReason());
          }
        } else if (topUpResponse.getCurrentApplication().getStatus().equals("SUBMITTED") || topUpResponse.getCurrentApplication()
            .getStatus()
            .equals("UPDATED") || topUpResponse.getCurrentApplication().getStatus().equals("IN_VERIFYING")) {
          presenter.getOptionalQuestions("PRE_APPROVE", "PRODUCT", groupTypeId);
        } else if (topUpResponse.getCurrentApplication().getStatus().equals("PRE_APPROVED")) {
          // An empty or missing category list at PRE_APPROVED shows the generic unknown-error
          // message.
          if (topUpResponse.getAvailableCategories() != null
              && !topUpResponse.getAvailableCategories().isEmpty()) {

            // A category name starting with "DEFAULT" shows the category list for selection. Any
            // other name asks for the APPROVE-stage questions instead.
            if (topUpResponse.getCurrentApplication()
                .getLoanCategoryName()
                .startsWith("DEFAULT")) {
              applicationId = topUpResponse.getCurrentApplication().getLoanApplicationProgramId();
              showLoan(topUpResponse, false);
            } else {
              presenter.getQuestions("APPROVE", "PRODUCT", groupTypeId);
            }
          } else {
            showError("", getString(R.string.loan_unknown_error));
          }
        } else if (topUpResponse.getCurrentApplication()
            .getStatus()
            .equals("APPROVED")) {
          showFenvonixApproved(topUpResponse.getCurrentApplication());
        } else if (topUpResponse.getCurrentApplication()
            .getStatus()
            .equals("PARTNER_IN_PROCESS")) {
          showPartnerProcess();
        } else if (topUpResponse.getCurrentApplication()
            .getStatus()
            .equals("PARTNER_APPROVED")) {
          // These are saved so the top-up helpers and buttons can reuse them after this callback
          // returns.
          loanApplicationId = topUpResponse.getCurrentApplication().getLoanApplicationProgramId();
          this.topUpResponse = topUpResponse;
          showPartnerApproved(topUpResponse.getCurrentApplication());
          if (topUpResponse.getToLoanTopUpSummary() != null) {
            CurrentLoanTopUp currentLoanTopUp =
                topUpResponse.getToLoanTopUpSummary().getCurrentLoanTopup();
            // Replaces whatever showPartnerApproved displayed and hides the button and containers.
            // Each branch below re-shows what it needs.
            showSuccess(getString(R.string.top_up_text_enjoy_to_loan));
            if (currentLoanTopUp == null) {
              btnSubmit.setVisibility(View.VISIBLE);
              btnSubmit.setText(getString(R.string.action_request_top_up).toUpperCase());
              buttonStatus = ButtonStatus.TOP_UP_REGISTER;
            } else if ("REGISTERED".equals(currentLoanTopUp.getStatus())) {
              // isTopUp guards against launching TopUpActivity again each time a reload still
              // finds REGISTERED.
              if (!isTopUp) {
                requestTopUp();
              }
            } else if ("SUBMITTED".equals(currentLoanTopUp.getStatus())
                || "UPDATED".equals(currentLoanTopUp.getStatus())) {
              // A SUBMITTED or UPDATED top-up without a category goes to category selection. One
              // with a category shows its summary.
              if (currentLoanTopUp.getLoanCategory() != null) {
                showTopUpFragment(topUpResponse);
              } else {
                showTopUpSelectLoan();
              }
            } else if ("PRE_APPROVED".equals(currentLoanTopUp.getStatus())) {
              showTopUpFragment(topUpResponse);
            } else if ("TRANSFERRED".equals(currentLoanTopUp.getStatus())) {
              presenter.getTopUpContract(topUpResponse);
            } else if ("REJECTED".equals(currentLoanTopUp.getStatus())) {
              showTopUpFragment(topUpResponse);
              // The top-up summary is shown first. If the top-up questions come back non-empty,
              // onGetQuestionSuccessfully then adds a fix button.
              programPresenter.getQuestionsTopup(groupTypeId);
            } else if ("CANCEL".equals(currentLoanTopUp.getStatus())) {
              showTopUpFragment(topUpResponse);
            } else if ("SUBMITTED".equals(currentLoanTopUp.getStatus())) {
              showTopUpFragment(topUpResponse);
            }
          }
        }
      } else {
        showOverview();
      }
    }
  }

  /**
   * An empty list leaves the button as the earlier steps set it. A non-empty list shows a fix
   * button that reopens TopUpActivity.
   */
  @Override public void onGetQuestionSuccessfully(List<Question> questionListTopUp) {
    if (questionListTopUp.size() > 0) {
      btnSubmit.setVisibility(View.VISIBLE);
      btnSubmit.setText(getString(R.string.action_update_to_fix).toUpperCase());
      buttonStatus = ButtonStatus.TOP_UP_FIX;
    }
  }

  /**
   * Uses the application and top-up response stored by the PARTNER_APPROVED branch. The button is
   * set last because both helpers can hide it.
   */
  @Override public void showTopUpUploadSignedDocument() {
    showPartnerApproved(application);
    showTopUpFragment(topUpResponse);
    btnSubmit.setVisibility(View.VISIBLE);
    btnSubmit.setText(getString(R.string.program_ocbc_signed_document).toUpperCase());
    buttonStatus = ButtonStatus.UPLOAD_CONTRACT_TOP_UP;
  }

  @Override public void showTopUpWithoutSignedDocument(final LoanSummaryResponse topUpResponse) {
    showTopUpFragment(topUpResponse);
  }

  /**
   * Shows the top-up summary in layoutLoan and reuses a NewTopUpFragment already registered under
   * its class-name tag. The arguments are rebuilt on every call.
   */
  private void showTopUpFragment(LoanSummaryResponse topUpResponse) {
    alertView.setVisibility(View.GONE);
    layoutLoan.setVisibility(View.VISIBLE);
    layoutOptionalQuestion.setVisibility(View.GONE);
    NewTopUpFragment topUpFragment =
        (NewTopUpFragment) getSupportFragmentManager().findFragmentByTag(
            NewTopUpFragment.class.getName());
    if (topUpFragment == null) {
      topUpFragment = new NewTopUpFragment();
    }
    Bundle bundle = new Bundle();
    LoanSetting loanSetting = null;
    // If any link in the chain to the settings is missing, the exception is logged and the three
    // amount extras are left out. The status and reason-note reads below are not inside this
    // guard.
    try {
      loanSetting = topUpResponse.getToLoanTopUpSummary()
          .getCurrentLoanTopup()
          .getLoanCategory()
          .getSettings();
    } catch (Exception e) {
      Timber.e(e);
    }
    if (loanSetting != null) {
      // The standard monthly payment is stored under the EXTRA_REMAINING_CASHBACK key.
      bundle.putLong("EXTRA_REMAINING_CASHBACK",
          loanSetting.getStandardMonthlyPayment());
      bundle.putLong("EXTRA_LOAN_DURATION", loanSetting.getDuration());
      bundle.putLong("LOAN_AMOUNT", loanSetting.getLoanAmount());
    }
    bundle.putString("EXTRA_STATUS",
        topUpResponse.getToLoanTopUpSummary().getCurrentLoanTopup().getStatus());
    bundle.putString("EXTRA_REASON",
        topUpResponse.getToLoanTopUpSummary().getCurrentLoanTopup().getReasonNote());
    topUpFragment.setArguments(bundle);
    openFragment(topUpFragment, R.id.layout_loan_container);
  }

  /**
   * Shows category choices from the top-up summary or from the main response. The categories are
   * grouped under a display key and handed to ProgramLoanFragment along with the current
   * application's program id. An empty list shows the response's reason instead.
   */
  @Override public void showLoan(LoanSummaryResponse loan, boolean isTopupLoan) {
    HashMap<String, List<LoanCategory>> loanCategoryHashMap = new HashMap<>();
    List<LoanCategory> availableCategories;
    if (isTopupLoan) {
      availableCategories = loan.getToLoanTopUpSummary().getAvailableCategories();
    } else {
      availableCategories = loan.getAvailableCategories();
    }

    if (availableCategories != null && !availableCategories.isEmpty()) {
      // Orders by standard monthly payment and puts entries without one last. It only fixes the
      // order of ties for the next sort, because Collections.sort is stable.
      Collections.sort(availableCategories, (o1, o2) -> {
        if (o2.getSettings() != null
            && o2.getSettings().getStandardMonthlyPayment() != null) {
          if (o1.getSettings() != null
              && o1.getSettings().getStandardMonthlyPayment() != null) {
            return o1.getSettings()
                .getStandardMonthlyPayment()
                .compareTo(o2.getSettings().getStandardMonthlyPayment());
          } else {
            return 1;
          }
        } else if (o1.getSettings() != null
            && o1.getSettings().getStandardMonthlyPayment() != null) {
          return -1;
        } else {
          return 0;
        }
      });

      // The final order is by loan amount, with equal amounts kept in monthly-payment order.
      // Example: A (5,000,000, 500,000), B (5,000,000, 450,000) and C (3,000,000, 300,000) end up
      // as C, B, A.
      Collections.sort(availableCategories, new Comparator<LoanCategory>() {
        @Override public int compare(LoanCategory o1, LoanCategory o2) {
          return (int) (o1.getSettings().getLoanAmount() - o2.getSettings().getLoanAmount());
        }
      });

      // Group the categories by their formatted amount, keeping the sorted key order
      List<String> loanCategoryRp = new ArrayList<>();
      // Group type 5 uses the formatted monthly payment as the key, and other types use the
      // formatted loan amount. Keys are appended on first sight, so the list follows the amount
      // order. In the example, B and A share one key, and its list holds B then A.
      for (LoanCategory category : availableCategories) {
        String key;
        if (groupTypeId == 5) {
          key = Utility.formatRp(category.getSettings().getStandardMonthlyPayment());
        } else {
          key = Utility.formatRp(category.getSettings().getLoanAmount());
        }
        List<LoanCategory> loanCategories = loanCategoryHashMap.get(key);
        if (loanCategories == null) {
          loanCategories = new ArrayList<>();
          loanCategoryRp.add(key);
        }
        loanCategories.add(category);
        loanCategoryHashMap.put(key, loanCategories);
      }

      // ProgramLoanFragment is reused by tag, and the submit button is hidden while it is shown.
      layoutLoan.setVisibility(View.VISIBLE);
      layoutOptionalQuestion.setVisibility(View.GONE);
      ProgramLoanFragment fragment =
          (ProgramLoanFragment) getSupportFragmentManager().findFragmentByTag(
              ProgramLoanFragment.class.getName());
      if (fragment == null) fragment = new ProgramLoanFragment();
      Bundle bundle = new Bundle();
      bundle.putLong(EXTRA_GROUP_TYPE_ID, groupTypeId);
      bundle.putBoolean("EXTRA_IS_TOP_UP", isTopupLoan);
      fragment.setArguments(bundle);
      fragment.refreshCategory(loanCategoryRp, loanCategoryHashMap, this,
          loan.getCurrentApplication().getLoanApplicationProgramId());
      openFragment(fragment, R.id.layout_loan_container);

      btnSubmit.setVisibility(View.GONE);
    } else {
      // If the reason's string form is empty, a new reason with the generic unknown-error message
      // replaces it on the response before it is shown.
      if (loan.getReason().toString().isEmpty()) {
        LoanReason reason = new LoanReason();
        reason.setMessage(getString(R.string.loan_unknown_error));
        loan.setReason(reason);
        showReason(loan.getReason());
      } else {
        showReason(loan.getReason());
      }
    }
  }


  /**
   * Storing the category and reloading lets the fresh loan response decide the next screen.
   */
  @Override public void setCategory(LoanCategory loanCategory) {
    this.loanCategory = loanCategory;
    retry();
  }

  /**
   * Single reload entry point. Every screen state is derived again from the new loan response.
   */
  @Override public void retry() {
    presenter.getLoanProgram(groupTypeId);
  }

  /**
   * A RETRY alert. Tapping it reaches retryClick, which calls retry.
   */
  @Override public void onFailure(FenvonixException ex) {
    alertView.show(AlertView.AlertType.RETRY, getString(R.string.error_tap_to_retry),
        ex.getErrorMessage());
  }

  /**
   * The flag is set before launching so that reloads do not start a second TopUpActivity. The
   * answer is handled in onActivityResult, which matches on result code, not request code.
   */
  @Override public void requestTopUp() {
    isTopUp = true;
    Intent intent = new Intent(this, TopUpActivity.class);
    intent.putExtra(EXTRA_GROUP_TYPE_ID, groupTypeId);
    intent.putExtra("EXTRA_QUESTION_STATUS", "PRE_REQUEST");
    intent.putExtra("EXTRA_TOP_TEXT",
        getString(R.string.top_up_answer_questions));
    intent.putExtra("LOAN_APPLICATION_PROGRAM_ID", loanApplicationId);
    startActivityForResult(intent, 988);
  }

  /**
   * Top-up categories come first. If both lists are empty, showLoan(false) shows the reason. If
   * only the main list has entries, an error is shown. topUpResponse is set only in the
   * PARTNER_APPROVED branch.
   */
  @Override public void showTopUpSelectLoan() {
    alertView.setVisibility(View.GONE);
    // Also makes any later question fragment receive EXTRA_IS_TOP_UP as true.
    isTopUp = true;
    if (topUpResponse.getToLoanTopUpSummary().getAvailableCategories().size() > 0) {
      showLoan(topUpResponse, isTopUp);
    } else if (topUpResponse.getToLoanTopUpSummary().getAvailableCategories().size() <= 0
        && topUpResponse.getAvailableCategories().size() <= 0) {
      showLoan(topUpResponse, false);
    } else {
      showError("", getString(R.string.loan_unknown_error));
    }
  }

  /**
   * Only notifications that NotificationFactory maps to the PROGRAM page trigger a reload, after
   * the base class has handled the event.
   */
  @Override public void onNotificationEvent(NotificationEvent event) {
    super.onNotificationEvent(event);

    switch (NotificationFactory.pageFrom(event)) {
      case PROGRAM:
        retry();
        break;
      default:
        break;
    }
  }

  /**
   * Branches on resultCode only, whatever request started the child activity. 999 reloads, 998
   * closes this screen, and 987 submits the top-up using the program id sent back (0 if it is
   * absent). The result is then also passed to the partner question fragment if one was ever
   * opened.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == 999) {
      retry();
    } else if (resultCode == 998) {
      finish();
    } else if (resultCode == 987) {
      presenter.submitTopUp(data.getLongExtra("LOAN_APPLICATION_PROGRAM_ID", 0));
    }
    if (fragment != null) {
      fragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @OnClick(R.id.alert) public void retryClick(View view) {
    retry();
  }

  /**
   * Each action matches the buttonStatus last set next to the button's label. TOP_UP_FIX and
   * TOP_UP_ANSWER_QUESTION both reopen TopUpActivity.
   */
  @OnClick(R.id.btn_submit) public void onSubmitClick(View view) {
    switch (buttonStatus) {
      case PAYMENT_INSTRUCTION:
        openPayment();
        break;
      case TERM_AND_CONDITION:
        openTermAndCondition();
        break;
      case LIVE_CHAT:
        openLiveChatPage();
        break;
      case ADD_DATA:
        openAddDataPage();
        break;
      case ADD_PROOF_OF_INCOME:
        openProofOfIncomePage();
        break;
      case UPLOAD_CONTRACT:
        showPartnerSignQuestions("CONTRACT",
            getString(R.string.program_ocbc_capture_photo), false);
        break;
      case UPLOAD_CONTRACT_TOP_UP:
        // showPartnerSignQuestions does not touch the alert, so the alert is hidden here before
        // the top-up contract questions appear.
        alertView.setVisibility(View.GONE);
        showPartnerSignQuestions("TOP_UP_CONTRACT",
            getString(R.string.program_ocbc_capture_photo), true);
        break;
      case TOP_UP_REGISTER:
        presenter.registerTopUp(loanApplicationId);
        break;
      case TOP_UP_INPROGRESS:
        showTopUpSelectLoan();
        break;
      case TOP_UP_FIX:
        requestTopUp();
        break;
      case TOP_UP_ANSWER_QUESTION:
        requestTopUp();
        break;
    }
  }

  /**
   * A group type without a listed title keeps the toolbar's existing title. Both presenters
   * receive v1 and v2 ProgramApi services. retry comes last so the presenters exist before the
   * first callback.
   */
  private void initView() {
    if (getIntent().hasExtra(EXTRA_GROUP_TYPE_ID)) {
      groupTypeId = getIntent().getLongExtra(EXTRA_GROUP_TYPE_ID,
          1);
    }
    if (groupTypeId == 1) {
      setToolbarTitle(getString(R.string.fenvonix_kta_title));
    } else if (groupTypeId == 2) {
      setToolbarTitle(getString(R.string.program_ocbc_title));
    } else if (groupTypeId == 7) {
      setToolbarTitle(getString(R.string.program_mitra_dsu_title));
    } else if (groupTypeId == 5) {
      setToolbarTitle(getString(R.string.program_inti_software_title));
    } else if (groupTypeId == 8) {
      setToolbarTitle(getString(R.string.program_ismaya_title));
    } else if (groupTypeId == 4) {
      setToolbarTitle(getString(R.string.program_tifa_title));
    } else if (groupTypeId == 6) {
      setToolbarTitle(getString(R.string.program_storeking_title));
    } else if (groupTypeId == 9) {
      setToolbarTitle(getString(R.string.program_halodoc_title));
    }
    presenter =
        new ProgramPresenter(this, ServiceHelper.createService(ProgramApi.class),
            ServiceHelper.createV2Service(ProgramApi.class));
    programPresenter =
        new ProgramQuestionPresenter(this, ServiceHelper.createService(ProgramApi.class),
            ServiceHelper.createV2Service(ProgramApi.class));
    retry();
  }

  /**
   * Makes the alert visible explicitly because showTopUpFragment hides it. The button is hidden
   * too, so callers that want one must show it afterwards.
   */
  public void showSuccess(String description) {
    alertView.show(AlertView.AlertType.SUCCESS, "", description);
    alertView.setVisibility(View.VISIBLE);
    layoutLoan.setVisibility(View.GONE);
    layoutOptionalQuestion.setVisibility(View.GONE);
    btnSubmit.setVisibility(View.GONE);
  }

  /**
   * Needs a loan-application response; without one it shows the unknown error. Any status not
   * listed below leaves the screen as it was.
   */
  private void showApproved(CurrentApplication currentApplication) {
    if (currentApplication.getLoanApplicationResponse() == null) {
      showError("", getString(R.string.loan_unknown_error));
      return;
    }
    switch (currentApplication.getLoanApplicationResponse().getStatus()) {
      case "ON_HOLD":
        showError(getString(R.string.answer_status_error_in_verification),
            getString(R.string.payment_hold));
        btnSubmit.setVisibility(View.VISIBLE);
        buttonStatus = ButtonStatus.LIVE_CHAT;
        btnSubmit.setText(getString(R.string.fenvonix_kta_action_live_chat).toUpperCase());
        break;
      case "IN_MONEY_TRANSFER_PLAN":
      case "START_MONEY_TRANSFERING":
      case "MONEY_TRANSFERED_FAILURE":
      case "READY":
        showWarning(getString(R.string.loan_money_transfer),
            getString(R.string.loan_processing));
        btnSubmit.setVisibility(View.VISIBLE);
        buttonStatus = ButtonStatus.LIVE_CHAT;
        btnSubmit.setText(getString(R.string.fenvonix_kta_action_live_chat).toUpperCase());
        break;
      case "ONTIME_PAYMENT":
      case "LATE_PAYMENT":
      case "SUSPENDED":
        showWarning("", getString(R.string.loan_have_payment));
        // The payment button opens the payment screen and finishes this activity.
        buttonStatus = ButtonStatus.PAYMENT_INSTRUCTION;
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setText(getString(R.string.transfer_go_to_payment).toUpperCase());
        break;
    }
  }

  /**
   * No next-action code hides the button. Otherwise the label comes from the reason's text, or
   * falls back to live chat, and the code picks the action. Example: code "ADD_PROOF_INCOMES" with
   * no text gives a live-chat label, but tapping opens the proof-of-income page. Unknown codes map
   * to LIVE_CHAT.
   */
  private void setButtonText(@NonNull LoanReason reason) {
    if (reason.getNextActionCode() == null) {
      btnSubmit.setVisibility(View.GONE);
    } else {
      btnSubmit.setVisibility(View.VISIBLE);
      if (reason.getNextAction() != null) {
        btnSubmit.setText(reason.getNextAction().toUpperCase());
      } else {
        btnSubmit.setText(getString(R.string.fenvonix_kta_action_live_chat).toUpperCase());
      }
      switch (reason.getNextActionCode()) {
        case "LIVE_CHAT":
          buttonStatus = ButtonStatus.LIVE_CHAT;
          break;
        case "ADD_DATA":
          buttonStatus = ButtonStatus.ADD_DATA;
          break;
        case "ADD_PROOF_INCOMES":
          buttonStatus = ButtonStatus.ADD_PROOF_OF_INCOME;
          break;
        default:
          buttonStatus = ButtonStatus.LIVE_CHAT;
          break;
      }
    }
  }

  /**
   * Runs on the main thread and rebuilds the screen after all questions have been submitted.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onProgramSubmitAllQuestionEvent(ProgramSubmitAllQuestionEvent ev) {
    retry();
  }

  /**
   * Counts only questions whose flag is true. A question with a null flag is counted by neither
   * helper, so [true, false, null] gives 1 mandatory and 1 optional.
   */
  private int getMandatoryQuestionCount(@NonNull List<Question> questionList) {
    int count = 0;
    for (Question question : questionList) {
      if (question.getMandatory() != null && question.getMandatory()) {
        count++;
      }
    }
    return count;
  }

  private int getOptionalQuestionCount(@NonNull List<Question> questionList) {
    int count = 0;
    for (Question question : questionList) {
      if (question.getMandatory() != null && !question.getMandatory()) {
        count++;
      }
    }
    return count;
  }

  /**
   * Like the live-chat and add-data pages, this finishes the activity. The proof-of-income page
   * does not, so returning shows this screen again.
   */
  private void openPayment() {
    startActivity(new Intent(this, NewPaymentActivity.class));
    finish();
  }

  /**
   * Request code 999. A child result code of 999 makes onActivityResult reload the program.
   */
  private void openTermAndCondition() {
    Intent intent = new Intent(this, TermAndConditionsActivity.class);
    intent.putExtra("EXTRA_LOAN_CATEGORY_NAME", loanCategory);
    intent.putExtra("LOAN_APPLICATION_PROGRAM_ID", applicationId);
    startActivityForResult(intent, 999);
  }

  private void openLiveChatPage() {
    Intent intent = new Intent(this, SupportActivity.class);
    intent.putExtra("EXTRA_LIVE_CHAT", true);
    startActivity(intent);
    finish();
  }

  private void openAddDataPage() {
    startActivity(new Intent(this, CreditActivity.class));
    finish();
  }

  private void openProofOfIncomePage() {
    Intent intent = new Intent(getActivity(), CustomerDataActivity.class);
    intent.putExtra("EXTRA_ENGAGEMENT",
        "PROOF_OF_INCOME");
    intent.putExtra("EXTRA_ENGAGEMENT_TITLE",
        getResources().getString(R.string.credit_category_income));
    startActivity(intent);
  }

  /**
   * For APPROVED, group 1 gets the disbursement fragment, groups 2, 5, 8, 4, 7 and 6 get a success
   * message, and other groups get nothing new. For any other status, only groups 7, 4 and 6 get
   * the fragment. The optional container and the button are always hidden at the end.
   */
  public void showDisbursementMethod(CurrentApplication app) {
    FragmentManager manager = getSupportFragmentManager();
    if (app.getStatus().equals("APPROVED")) {
      if (groupTypeId == 1) {
        ProgramDisbursementFragment fragment =
            (ProgramDisbursementFragment) manager.findFragmentByTag(
                ProgramDisbursementFragment.class.getName());
        if (fragment == null) {
          fragment = new ProgramDisbursementFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_GROUP_TYPE_ID, groupTypeId);
        bundle.putParcelable("EXTRA_CURRENT_APPLICATION", app);
        fragment.setArguments(bundle);
        openFragment(fragment, R.id.layout_loan_container);
        layoutLoan.setVisibility(View.VISIBLE);
      } else if (groupTypeId == 2) {
        showSuccess(getString(R.string.program_ocbc_fenvonix_approved));
      } else if (groupTypeId == 5
          || groupTypeId == 8
          || groupTypeId == 4
          || groupTypeId == 7
          || groupTypeId == 6) {
        showSuccess(getString(R.string.program_inti_software_fenvonix_approved));
      }
    } else {
      if (groupTypeId == 7
          || groupTypeId == 4
          || groupTypeId == 6) {
        ProgramDisbursementFragment fragment =
            (ProgramDisbursementFragment) manager.findFragmentByTag(
                ProgramDisbursementFragment.class.getName());
        if (fragment == null) {
          fragment = new ProgramDisbursementFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_CURRENT_APPLICATION", app);
        bundle.putLong(EXTRA_GROUP_TYPE_ID, groupTypeId);
        fragment.setArguments(bundle);
        openFragment(fragment, R.id.layout_loan_container);
        layoutLoan.setVisibility(View.VISIBLE);
      }
    }
    layoutOptionalQuestion.setVisibility(View.GONE);
    btnSubmit.setVisibility(View.GONE);
  }

  /**
   * Shown when there is no active application or it is CLOSED or CANCEL. The fragment receives
   * this activity as its view, and the submit button is hidden.
   */
  public void showOverview() {
    ProgramOverviewFragment fragment =
        (ProgramOverviewFragment) getSupportFragmentManager().findFragmentByTag(
            ProgramOverviewFragment.class.getName());
    if (fragment == null) {
      fragment = new ProgramOverviewFragment();
    }
    Bundle bundle = new Bundle();
    bundle.putLong(EXTRA_GROUP_TYPE_ID, groupTypeId);
    fragment.setArguments(bundle);
    fragment.setView(this);
    openFragment(fragment, R.id.layout_loan_container);
    layoutLoan.setVisibility(View.VISIBLE);
    layoutOptionalQuestion.setVisibility(View.GONE);
    btnSubmit.setVisibility(View.GONE);
  }

  /**
   * Keeps the fragment in the field so onActivityResult can forward results to it. Its arguments
   * are replaced on every call.
   */
  public void showPartnerSignQuestions(String status, String description, boolean isTopUp) {
    fragment = (PartnerQuestionFragment) getSupportFragmentManager().findFragmentByTag(
        PartnerQuestionFragment.class.getName());
    if (fragment == null) {
      fragment = new PartnerQuestionFragment();
    }
    fragment.setView(this);
    Bundle bundle = new Bundle();
    bundle.putLong(EXTRA_GROUP_TYPE_ID, groupTypeId);
    bundle.putString("EXTRA_QUESTION_STATUS", status);
    bundle.putString("EXTRA_TOP_TEXT", description);
    bundle.putBoolean("EXTRA_IS_TOP_UP", isTopUp);
    fragment.setArguments(bundle);
    layoutLoan.setVisibility(View.VISIBLE);
    layoutOptionalQuestion.setVisibility(View.GONE);
    openFragment(fragment, R.id.layout_loan_container);
    btnSubmit.setVisibility(View.GONE);
  }

  /**
   * Group 1 picks a disbursement method when a response exists but has no disbursement type (null
   * or empty). Otherwise it shows the loan status, and a missing response gives the unknown error.
   * The other listed groups always go to showDisbursementMethod. Unlisted groups change nothing.
   */
  private void showFenvonixApproved(CurrentApplication currentApplication) {
    if (groupTypeId == 1) {
      if (currentApplication.getLoanApplicationResponse() != null
          && (currentApplication.getLoanApplicationResponse().getDisbursementType() == null
          || currentApplication.getLoanApplicationResponse()
          .getDisbursementType()
          .equals(""))) {
        showDisbursementMethod(currentApplication);
      } else {
        showApproved(currentApplication);
      }
    } else if (groupTypeId == 2
        || groupTypeId == 7
        || groupTypeId == 5
        || groupTypeId == 8
        || groupTypeId == 4
        || groupTypeId == 6) {
      showDisbursementMethod(currentApplication);
    }
  }

  /**
   * Builds the two-line top text for the group type; any group not matched above uses the last
   * pair of strings. The text goes to the presenter with the CONTRACT sign-question request.
   */
  private void showPartnerProcess() {
    String signQuestion;
    if (groupTypeId == 2) {
      signQuestion =
          getString(R.string.program_ocbc_partner_in_process) + "\n" + getString(
              R.string.program_ocbc_document);
    } else if (groupTypeId == 7
        || groupTypeId == 4
        || groupTypeId == 6) {
      signQuestion =
          getString(R.string.program_mitra_dsu_in_process) + "\n" + getString(
              R.string.program_mitra_dsu_document);
    } else if (groupTypeId == 8) {
      signQuestion =
          getString(R.string.program_ismaya_in_process) + "\n" + getString(
              R.string.program_ismaya_document);
    } else {
      signQuestion =
          getString(R.string.program_inti_software_in_process) + "\n" + getString(
              R.string.program_inti_software_document);
    }
    presenter.getSignQuestions("CONTRACT", "PRODUCT", groupTypeId, signQuestion);
  }

  /**
   * Groups 2, 5 and 8 get a success title. Groups 7, 4 and 6 pick a disbursement method or show
   * the loan status. In onGetLoanSuccessfully, a top-up summary then overwrites this with its own
   * success message.
   */
  private void showPartnerApproved(CurrentApplication currentApplication) {
    if (groupTypeId == 2 || groupTypeId == 5
        || groupTypeId == 8) {
      String title;
      if (groupTypeId == 2) {
        title = getString(R.string.program_ocbc_partner_approved);
      } else if (groupTypeId == 8) {
        title = getString(R.string.program_ismaya_partner_approved);
      } else {
        title = getString(R.string.program_inti_software_partner_approved);
      }
      showSuccess(title);
    } else if (groupTypeId == 7
        || groupTypeId == 4
        || groupTypeId == 6) {
      if (currentApplication.getLoanApplicationResponse() != null
          && (currentApplication.getLoanApplicationResponse().getDisbursementType() == null
          || currentApplication.getLoanApplicationResponse().getDisbursementType().equals(""))) {
        showDisbursementMethod(currentApplication);
      } else {
        showApproved(currentApplication);
      }
    }
  }

  /**
   * Reuses the question fragment by tag and replaces its arguments each call. applicationId and
   * isTopUp are read at call time. Optional questions go to the separate container, and everything
   * else goes to layoutLoan.
   */
  public void showQuestions(String status, boolean isRejected, String description,
                            boolean isOptional) {
    ProgramQuestionFragment fragment =
        (ProgramQuestionFragment) getSupportFragmentManager().findFragmentByTag(
            ProgramQuestionFragment.class.getName());
    if (fragment == null) {
      fragment = new ProgramQuestionFragment();
    }
    Bundle bundle = new Bundle();
    bundle.putLong(EXTRA_GROUP_TYPE_ID, groupTypeId);
    bundle.putString("EXTRA_QUESTION_STATUS", status);
    bundle.putBoolean("EXTRA_IS_REJECTED", isRejected);
    bundle.putString("EXTRA_TOP_TEXT", description);
    bundle.putBoolean("EXTRA_IS_OPTIONAL", isOptional);
    bundle.putLong("LOAN_APPLICATION_PROGRAM_ID", applicationId);
    bundle.putBoolean("EXTRA_IS_TOP_UP", isTopUp);
    fragment.setArguments(bundle);
    if (isOptional) {
      layoutLoan.setVisibility(View.GONE);
      layoutOptionalQuestion.setVisibility(View.VISIBLE);
      openFragment(fragment, R.id.ll_optional_question);
    } else {
      layoutLoan.setVisibility(View.VISIBLE);
      layoutOptionalQuestion.setVisibility(View.GONE);
      openFragment(fragment, R.id.layout_loan_container);
    }

    btnSubmit.setVisibility(View.GONE);
  }

  @Override public void onGetSuggestedQuestionSuccessfully(List<Question> questionList) {
  }

  /**
   * Each value except TOP_UP_SELECT_LOAN has a case in onSubmitClick.
   */
  private enum ButtonStatus {
    PAYMENT_INSTRUCTION, TERM_AND_CONDITION, LIVE_CHAT, ADD_DATA, ADD_PROOF_OF_INCOME,
    UPLOAD_CONTRACT, UPLOAD_CONTRACT_TOP_UP, TOP_UP_REGISTER, TOP_UP_ANSWER_QUESTION,
    TOP_UP_INPROGRESS, TOP_UP_FIX, TOP_UP_SELECT_LOAN
  }
}
