/*
 * Screen that shows a loan's payment plan from a PaymentCurrentApplication passed in the launching
 * intent. On creation it binds views and reads that extra, then builds the plan in setPaymentView.
 * The plan is a balance summary followed by one item per open instalment, and the items chosen
 * depend on whether the application is late or suspended. setPaymentView also sets buttonStatus,
 * which decides where the main button leads. A copy of the full transaction list is kept for the
 * history button.
 */
package co.fenvonix.consumer.programs.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.PaymentCurrentApplication;
import co.fenvonix.consumer.models.PaymentPlan;
import co.fenvonix.consumer.models.PaymentTransaction;
import co.fenvonix.consumer.programs.common.ProgramActivity;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.payment.InvoiceView;
import co.fenvonix.consumer.ui.custom.payment.PaymentItemView;
import co.fenvonix.consumer.ui.custom.payment.PaymentItemView.PaymentScreen;
import co.fenvonix.consumer.ui.custom.payment.PaymentItemView.PaymentStatus;
import co.fenvonix.ui.button.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PaymentPlanActivity extends BaseActivity {
  @BindView(R.id.alertview) AlertView alertView;
  @BindView(R.id.layout_loan_container) LinearLayout layoutLoan;
  @BindView(R.id.btn_engage_with_fenvonix) Button button;
  @BindView(R.id.btn_payment_history) Button buttonHistory;
  @BindView(R.id.layout_buttons) LinearLayout layoutButtons;
  /**
   * Filled from the unfiltered transaction list before exclusions, so the history screen also
   * receives LOAN_AMOUNT and closed transactions.
   */
  private ArrayList<PaymentTransaction> paymentTransactions = new ArrayList<>();

  private enum ButtonStatus {
    LOAN, PAYMENT_INSTRUCTION
  }

  /**
   * Starts as LOAN in onCreateBase; after setPaymentView runs it is PAYMENT_INSTRUCTION, which
   * routes main-button clicks to the payment detail screen.
   */
  private ButtonStatus buttonStatus;

  private PaymentCurrentApplication paymentCurrentApplication;

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_payment;
  }

  @Override
  protected void onCreateBase(@Nullable Bundle savedInstanceState, int layoutResID) {

    ButterKnife.bind(this);

    buttonStatus = ButtonStatus.LOAN;

    if (getIntent().getExtras() != null) {

      // Read only when the intent has extras; setPaymentView then relies on this application and
      // its transaction list.
      paymentCurrentApplication = getIntent().getParcelableExtra("EXTRA_CURRENT_APPLICATION");
    }

    setPaymentView();

    AnalyticEngine.getInstance().page("payment_detail_pageload");

  }

  /**
   * false disables the main button and greys it with the divider colour; true re-enables it with
   * the turquoise colour.
   */
  private void changeButton(boolean status) {

    button.setEnabled(status);

    if (!status) {

      button.setBackgroundColor(ContextCompat.getColor(this, R.color.fenvonixTranslucentDivider));
    } else {

      button.setBackgroundColor(ContextCompat.getColor(this, R.color.fenvonixColorTurquoise));
    }

  }

  private void setPaymentView() {

    // Copies the element references before removeAll below changes the application's own list.
    paymentTransactions.addAll(paymentCurrentApplication.getTransactions());

    // Cleared first so a rebuild does not stack a second set of items on top of the old ones.
    layoutLoan.removeAllViews();
    layoutLoan.setVisibility(View.VISIBLE);

    buttonStatus = ButtonStatus.PAYMENT_INSTRUCTION;
    button.setText(getString(R.string.payment_plan).toUpperCase());

    buttonHistory.setVisibility(View.VISIBLE);
    buttonHistory.setBackgroundColor(ContextCompat.getColor(this, R.color.fenvonixColorDark));

    List<PaymentTransaction> allTransactions = paymentCurrentApplication.getTransactions();
    List<PaymentTransaction> excludedTransactions = new ArrayList<>();

    // Matches are collected first and removed afterwards, because removing from the list inside
    // this for-each would throw ConcurrentModificationException. Any status containing CLOSE is
    // excluded, not only an exact match.
    for (PaymentTransaction p : allTransactions) {
      if ("LOAN_AMOUNT".equals(p.getTransactionType()) || p.getStatus().contains("CLOSE")) {
        excludedTransactions.add(p);
      }
    }

    paymentCurrentApplication.getTransactions().removeAll(excludedTransactions);

    // Sums what is still owed on the remaining instalments, e.g. remaining amounts 150000, 50000
    // and 0 give 200000. It is accumulated in a long and formatted with Utility.formatRp.
    long balance = 0L;
    for (PaymentTransaction p : paymentCurrentApplication.getTransactions()) {
      balance += p.getRemainingAmount();
    }

    InvoiceView balanceInvoice = new InvoiceView(this, Utility.formatRp(balance),
        getString(R.string.payment_balance), R.drawable.payment_paymentbalance_colored, false);
    layoutLoan.addView(balanceInvoice);

    // Sorted by ascending transaction order, so the earliest instalment becomes the first item and
    // gets the highlighted style below.
    Collections.sort(paymentCurrentApplication.getTransactions(),
        new TransactionNoComparator());

    // For a late or suspended application, every instalment with something left to pay is listed,
    // whatever its own status.
    if ("LATE_PAYMENT".equals(paymentCurrentApplication.getStatus())
        || "SUSPENDED".equals(paymentCurrentApplication.getStatus())) {

      PaymentItemView paymentItemView = null;
      int i = 0;

      for (PaymentTransaction p : paymentCurrentApplication.getTransactions()) {

        if (p.getRemainingAmount() > 0) {
          PaymentPlan paymentPlan = new PaymentPlan();
          paymentPlan.setDescription(p.getLoanEndDate());
          paymentPlan.setStatus(p.getStatus());
          paymentPlan.setDueDate(p.getTransactionDate());
          paymentPlan.setTransactionType(p.getTransactionType());
          paymentPlan.setRepaymentAmount(p.getRepaymentAmount());
          paymentPlan.setRemainingAmount(p.getRemainingAmount());

          // Only the first listed instalment is highlighted: LATE if its status contains LATE or
          // SUSPENDED, else ONGOING; all later ones are NORMAL. E.g. sorted remaining amounts 0,
          // 100, 200 with the second one LATE give index 0 as LATE and index 1 as NORMAL.
          if (paymentItemView == null) {
            if (p.getStatus().contains("LATE")
                || p.getStatus().contains("SUSPENDED")) {
              paymentItemView = new PaymentItemView(this,
                  paymentPlan, PaymentStatus.LATE,
                  PaymentScreen.LOAN, i);
            } else {
              paymentItemView = new PaymentItemView(this,
                  paymentPlan, PaymentStatus.ONGOING,
                  PaymentScreen.LOAN, i);
            }
          } else {
            paymentItemView = new PaymentItemView(this,
                paymentPlan, PaymentStatus.NORMAL,
                PaymentScreen.LOAN, i);
          }

          layoutLoan.addView(paymentItemView);
          // i counts only the items actually added, so indexes stay continuous when instalments
          // are skipped.
          i++;
        }
      }

    } else {

      PaymentItemView paymentItemView = null;
      int i = 0;
      for (PaymentTransaction p : paymentCurrentApplication.getTransactions()) {

        if (p.getRemainingAmount() > 0) {
          // Outside the late branch, only ON_TIME or ON_TIME_PAYMENT_CONFIRMED instalments with a
          // positive remaining amount are listed.
          if ("ON_TIME".equals(p.getStatus()) || "ON_TIME_PAYMENT_CONFIRMED".equals(p.getStatus())) {
            PaymentPlan paymentPlan = new PaymentPlan();
            paymentPlan.setDescription(p.getLoanEndDate());
            paymentPlan.setStatus(p.getStatus());
            paymentPlan.setDueDate(p.getTransactionDate());
            paymentPlan.setTransactionType(p.getTransactionType());
            paymentPlan.setRepaymentAmount(p.getRepaymentAmount());
            paymentPlan.setRemainingAmount(p.getRemainingAmount());

            // The first listed instalment uses the OTHER screen style. When it is already
            // confirmed as paid, the main button is disabled so the same instalment is not paid
            // again from here.
            if (paymentItemView == null) {

              switch (p.getStatus()) {

                case "ON_TIME":
                  paymentItemView = new PaymentItemView(this,
                      paymentPlan, PaymentStatus.ONGOING,
                      PaymentScreen.OTHER, i);
                  break;

                case "ON_TIME_PAYMENT_CONFIRMED":

                  if (p.getRemainingAmount() > 0) {

                    // disable button
                    changeButton(false);

                    paymentItemView = new PaymentItemView(this,
                        paymentPlan, PaymentStatus.ONGOING,
                        PaymentScreen.OTHER, i);

                  } else {

                    paymentItemView = null;
                  }
                  break;

                case "TRANSFER_FAIL":
                  paymentItemView = new PaymentItemView(this,
                      paymentPlan, PaymentStatus.ONGOING,
                      PaymentScreen.OTHER, i);
                  break;

                case "LATE":
                case "SUSPENDED":
                case "LATE_PAYMENT_CONFIRMED":
                  paymentItemView = new PaymentItemView(this,
                      paymentPlan, PaymentStatus.ONGOING,
                      PaymentScreen.LOAN, i);

                  break;

                default:
                  paymentItemView = new PaymentItemView(this,
                      paymentPlan, PaymentStatus.ONGOING,
                      PaymentScreen.LOAN, i);
                  break;


              }

            } else {
              paymentItemView = new PaymentItemView(this,
                  paymentPlan, PaymentStatus.NORMAL,
                  PaymentScreen.LOAN, i);
            }

            // Guards the add, because the confirmed case can leave paymentItemView as null.
            if (paymentItemView != null) {

              layoutLoan.addView(paymentItemView);
              i++;
            }
          }

        }


      }


    }

  }

  @OnClick(R.id.btn_engage_with_fenvonix)
  public void onTransferFundClick(View view) {
    // Chooses between the two destinations by the status set in setPaymentView.
    switch (buttonStatus) {
      case LOAN:
        openLoan();
        break;
      case PAYMENT_INSTRUCTION:
        openPaymentInstruction();
        break;
    }
  }

  @OnClick(R.id.btn_payment_history)
  public void onPaymentHistoryClick(View view) {

    openPaymentHistory();
  }

  private void openPaymentInstruction() {

    Intent intent = new Intent(this, PaymentDetailActivity.class);
    // Passes the application on with the virtual bank account method preselected.
    intent.putExtra("EXTRA_CURRENT_APPLICATION", paymentCurrentApplication);
    intent.putExtra("EXTRA_PAYMENT_METHOD", "PAY_VIA_VIRTUAL_BANK_ACCOUNT");
    startActivity(intent);
  }

  private void openLoan() {

    startActivity(ProgramActivity.newIntent(this, 1L));

  }

  private void openPaymentHistory() {
    Intent intent = new Intent(this, PaymentHistoryActivity.class);
    // Sends the copy built in setPaymentView as a parcelable list, so the history screen can show
    // it without a new request.
    intent.putParcelableArrayListExtra("PAYMENT_TRANSACTION_EXTRA", paymentTransactions);
    startActivity(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Set on every resume rather than once, so the title is applied again whenever the screen
    // returns to the foreground.
    setToolbarTitle(getString(R.string.payment_plan));
  }

  private class TransactionNoComparator implements Comparator<PaymentTransaction> {

    @Override
    public int compare(PaymentTransaction s1, PaymentTransaction s2) {
      // Ascending order, the opposite of the history presenter's comparator.
      return s1.getTransactionOrder().compareTo(s2.getTransactionOrder());
    }
  }
}
