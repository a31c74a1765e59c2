/*
 * Decides whether the payment screen of NewPaymentActivity may show a loan. It first looks at the
 * cached user status, then, for eligible users, at the loan summary from the server. Any
 * ineligible case ends in the same warning alert. An application in a repayment-related status is
 * passed to the view through setCurrentApplication. The activity is held by a strong reference, so
 * callbacks always reach it directly.
 */
package co.fenvonix.consumer.programs.payment;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.LoanResponse;
import co.fenvonix.consumer.models.User;
import co.fenvonix.consumer.network.FenvonixCallback;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.LoanApi;
import co.fenvonix.consumer.ui.custom.AlertView;

import com.fenvonix.common.PreferenceUtils;

import retrofit2.Call;

public class PaymentMethodPresenter {

  private NewPaymentActivity view;
  private LoanApi loanApi;

  public PaymentMethodPresenter(NewPaymentActivity view, LoanApi loanApi) {
    this.loanApi = loanApi;
    this.view = view;
  }

  public void getLoan() {

    // A missing cached profile gives an empty status, which matches no case below, so nothing is
    // shown and no request is made.
    User user = PreferenceUtils.getObject("TEMP_USER_PROFILE", User.class);
    String userStatus = (user != null) ? user.getStatus() : "";

    //
    // Show "belum bisa akses fitur pembayaran" screen
    //
    switch (userStatus) {
      case "CREATED":
      case "SUBMITTED":
      case "FRAUD":
      case "HOLD":
      case "IN_SUBMIT_REGISTRATION_QUESTION":
      case "IN_VERIFY_REGISTRATION_QUESTIONS":
        view.show(AlertView.AlertType.WARNING, "", view.getResources().getString(R.string.payment_no_loan));
        break;

      // Only these two statuses trigger the network request; statuses not listed in either group
      // leave the screen unchanged.
      case "DONE_VERIFY_REGISTRATION_QUESTIONS":
      case "IN_ENGAGEMENT":
        getLoanSummary();
        break;
    }
  }

  private void getLoanSummary() {

    view.show(true);
    loanApi.getLoanSummary().enqueue(new FenvonixCallback<LoanResponse>() {
      @Override
      public void onSuccess(LoanResponse loanResponse) {

        view.show(false);
        // A reason code counts if it begins with LOAN_NOT_PREAPPROVED, e.g.
        // LOAN_NOT_PREAPPROVED_SCORE, or is exactly VERIFICATION_FRAUD. Either way the warning
        // replaces any application data.
        if (loanResponse.getLoanReason() != null &&
            loanResponse.getLoanReason().getCode() != null &&
            (loanResponse.getLoanReason().getCode().startsWith("LOAN_NOT_PREAPPROVED") ||
                loanResponse.getLoanReason().getCode().equals("VERIFICATION_FRAUD"))) {

          //
          // Show "belum bisa akses fitur pembayaran" screen
          //
          view.show(AlertView.AlertType.WARNING, "", view.getResources().getString(R.string.payment_no_loan));
        } else {

          //
          // Check current application status
          //
          if (loanResponse.getCurrentApplication() != null &&
              loanResponse.getCurrentApplication().getLoanApplicationId() != null) {
            switch (loanResponse.getCurrentApplication().getStatus()) {
              // Only these statuses show the application; all others get the no-loan warning.
              case "MONEY_TRANSFERED":
              case "ONTIME_PAYMENT":
              case "LATE_PAYMENT":
              case "SUSPENDED":
                view.setCurrentApplication(loanResponse.getCurrentApplication());
                break;

              default:
                //
                // Show "belum bisa akses fitur pembayaran" screen
                //
                view.show(AlertView.AlertType.WARNING, "", view.getResources().getString(R.string.payment_no_loan));
                break;
            }
          } else {

            //
            // Show "belum bisa akses fitur pembayaran" screen
            //
            view.show(AlertView.AlertType.WARNING, "", view.getResources().getString(R.string.payment_no_loan));
          }
        }
      }

      @Override
      public void onFail(Call call, FenvonixException e) {

        // On failure, only the retry message is shown, with the tap-to-retry text from resources.
        view.showRetry(view.getResources().getString(R.string.error_tap_to_retry));
      }
    });
  }
}
