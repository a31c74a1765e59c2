/*
 * Shows the repayment instruction for the user's next open payment. onCreateBase sets up the step
 * list and, when the intent carries extras, initialize reads the current application, drops its
 * LOAN_AMOUNT transaction, sorts the rest by transaction order and picks the first that is neither
 * closed nor fully paid. initBankInstruction then fills the shared contents list with
 * bank-specific steps, rewrites the virtual account for display and loads the bank logo, after
 * which the invoice and payment item views are added. The full sorted list is kept for the history
 * screen, and buttonStatus decides what the main button does.
 */
package co.fenvonix.consumer.programs.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.Config;
import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.common.GlideApp;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.PaymentCurrentApplication;
import co.fenvonix.consumer.models.PaymentPlan;
import co.fenvonix.consumer.models.PaymentTransaction;
import co.fenvonix.consumer.programs.common.ProgramActivity;
import co.fenvonix.consumer.ui.adapters.PaymentInstructionAdapter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.payment.InvoiceView;
import co.fenvonix.consumer.ui.custom.payment.PaymentItemView;
import co.fenvonix.ui.button.Button;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

/**
 * Show User Payment Instruction Detail
 */
public class PaymentDetailActivity extends BaseActivity {
    @BindView(R.id.alert)
    AlertView alertView;
    @BindView(R.id.rv_instruction)
    RecyclerView instructionRecycle;
    @BindView(R.id.tv_instruction)
    TextView tvInstruction;
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.image_bank_logo)
    ImageView logo;
    @BindView(R.id.btn_engage_with_fenvonix)
    Button button;
    @BindView(R.id.btn_payment_history)
    Button buttonHistory;
    @BindView(R.id.layout_buttons)
    LinearLayout layoutButtons;

    /**
     * Built in onCreateBase over the contents list, so steps added to contents later only appear
     * after notifyDataSetChanged.
     */
    private PaymentInstructionAdapter adapter;

    /**
     * Instruction steps copied from a string array resource; some entries are format strings that
     * initBankInstruction fills with the account number or the amount.
     */
    private List<String> contents = new ArrayList<>();
    private PaymentCurrentApplication paymentCurrentApplication;
    /**
     * The transaction whose instructions are shown; initBankInstruction reads its remaining
     * amount, so it has to be assigned before that call.
     */
    private PaymentTransaction transaction = new PaymentTransaction();
    /**
     * All sorted transactions except LOAN_AMOUNT, closed and fully paid ones included; passed
     * whole to the history screen.
     */
    private ArrayList<PaymentTransaction> transactions = new ArrayList<>();
    /**
     * Overwritten from EXTRA_PAYMENT_METHOD; "AUTO_DEDUCE_FROM_BANK_ACCOUNT" switches to the
     * auto-deduct layout, and any other value uses the virtual account transfer steps.
     */
    private String paymentMethod = "PAY_VIA_VIRTUAL_BANK_ACCOUNT";

    private String virtualBankCode;
    private String bankName;
    /**
     * Starts as the raw virtual account and is rewritten by initBankInstruction into the display
     * form that the InvoiceView shows.
     */
    private String virtualBankAccount;
    private ButtonStatus buttonStatus;

    @Override
    protected void onCreateBase(@Nullable Bundle saveInstanceState, int flags) {
        ButterKnife.bind(this);
        // Kept hidden until initialize runs, so when the intent has no extras the content never
        // appears.
        layoutContent.setVisibility(View.INVISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        instructionRecycle.setLayoutManager(layoutManager);
        instructionRecycle.setItemAnimator(new DefaultItemAnimator());
        adapter = new PaymentInstructionAdapter(contents);

        instructionRecycle.setAdapter(adapter);

        AnalyticEngine.getInstance().page("payment_pageload");

        // Default state in which the main button opens a loan; initialize keeps or restores it
        // when no open transaction exists.
        buttonStatus = ButtonStatus.LOAN;

        // initialize reads paymentCurrentApplication directly, so any extras passed here need to
        // include EXTRA_CURRENT_APPLICATION.
        if (getIntent().getExtras() != null) {
            paymentCurrentApplication = getIntent().getParcelableExtra("EXTRA_CURRENT_APPLICATION");
            paymentMethod = getIntent().getStringExtra("EXTRA_PAYMENT_METHOD");

            initialize();
        }
    }

    private void initialize() {
        layoutContent.setVisibility(View.VISIBLE);

        setToolbarTitle(getString(R.string.home_menu_payment));
        layoutButtons.setVisibility(View.GONE);
        button.setText(getString(R.string.payment_plan).toUpperCase());
        buttonStatus = ButtonStatus.PAYMENT_INSTRUCTION;
        buttonHistory.setVisibility(View.VISIBLE);
        buttonHistory.setBackgroundColor(ContextCompat.getColor(this, R.color.fenvonixColorDark));

        virtualBankCode = paymentCurrentApplication.getVirtualBankCode();
        bankName = paymentCurrentApplication.getBankName();
        virtualBankAccount = paymentCurrentApplication.getVirtualBankAccount();

        // remove loan_amount transaction
        for (PaymentTransaction transaction : paymentCurrentApplication.getTransactions()) {
            if ("LOAN_AMOUNT".equals(transaction.getTransactionType())) {
                paymentCurrentApplication.getTransactions().remove(transaction);
                break;
            }
        }

        transactions.addAll(paymentCurrentApplication.getTransactions());

        // Ascending by transaction order, so index 0 of the filtered copy is the earliest open
        // instalment.
        Collections.sort(transactions, new TransactionNoComparator());

        List<PaymentTransaction> removeTransactions = new ArrayList<>();
        List<PaymentTransaction> instructionTransactions = new ArrayList<>(transactions);

        // A transaction counts as done when its status contains "CLOSE" or nothing remains to pay;
        // e.g. order 1 CLOSED, order 2 ONGOING with 300000 left, and order 3 gives order 2 as the
        // one shown.
        for (PaymentTransaction paymentTransaction : transactions) {
            if (paymentTransaction.getStatus().contains("CLOSE")
                    || paymentTransaction.getRemainingAmount() <= 0) {
                removeTransactions.add(paymentTransaction);
            }

        }

        // Filtering works on a copy so that transactions still holds every instalment for the
        // history screen.
        instructionTransactions.removeAll(removeTransactions);

        if (!instructionTransactions.isEmpty()) {
            transaction = instructionTransactions.get(0);
            layoutContainer.removeAllViews();

            PaymentPlan plan = new PaymentPlan();
            // Order 3 gets the 3rd label, order 2 the 2nd, and any other value the 1st.
            plan.setDescription(transaction.getTransactionOrder() == 3 ? getString(R.string.payment_history_3rd) : transaction.getTransactionOrder() == 2 ? getString(R.string.payment_history_2nd) : getString(R.string.payment_history_1st));
            plan.setStatus(transaction.getStatus());
            plan.setDueDate(transaction.getTransactionDate());
            plan.setTransactionType(transaction.getTransactionType());
            plan.setRepaymentAmount(transaction.getRepaymentAmount());
            plan.setRemainingAmount(transaction.getRemainingAmount());

            // Has to run before the InvoiceView is built, because it rewrites virtualBankAccount
            // into the formatted, prefixed value the invoice displays.
            initBankInstruction();

            InvoiceView invoiceView = new InvoiceView(this, virtualBankAccount, paymentMethod.equals("AUTO_DEDUCE_FROM_BANK_ACCOUNT") ? getString(R.string.auto_deduce_bank_account) : getString(R.string.payment_instruction_invoice), R.drawable.payment_paymentbalance_colored, false);
            // LATE and SUSPENDED both render as LATE; every other status renders as ONGOING.
            PaymentItemView paymentItemView = new PaymentItemView(this, plan, plan.getStatus().equals("LATE") || plan.getStatus().equals("SUSPENDED") ? PaymentItemView.PaymentStatus.LATE : PaymentItemView.PaymentStatus.ONGOING, PaymentItemView.PaymentScreen.DETAILS, 0);

            layoutContainer.addView(invoiceView);

            // For auto-deduct, a notice naming the user's account number and bank sits between the
            // invoice and the payment item.
            if (paymentMethod.equals("AUTO_DEDUCE_FROM_BANK_ACCOUNT")) {
                TextView autoTextView = new TextView(this);
                autoTextView.setText(getString(R.string.auto_deduce_notice, paymentCurrentApplication.getBankAccountNumber(), paymentCurrentApplication.getBankName()));
                layoutContainer.addView(autoTextView);
            }

            layoutContainer.addView(paymentItemView);

            adapter.notifyDataSetChanged();
        } else {
            buttonStatus = ButtonStatus.LOAN;
            buttonHistory.setVisibility(View.GONE);
        }
    }

    private void initBankInstruction() {
        // The selected transaction's remaining amount, formatted by Utility.formatRp, is what the
        // steps quote.
        String amount = Utility.formatRp(transaction.getRemainingAmount());
        RequestOptions requestOptions = new RequestOptions().centerCrop().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL);
        // Kept for every branch that does not pick another logo, which includes the BNI case and
        // the default case.
        int logoInt = R.drawable.logo_bni;

        if (paymentMethod.equals("AUTO_DEDUCE_FROM_BANK_ACCOUNT")) {
            tvInstruction.setText(R.string.auto_deduce_instruction_title);
            virtualBankCode = "MANDIRI";

            contents.addAll(Arrays.asList(getResources().getStringArray(R.array.auto_deduce_instruction)));
            // Step index 1 of the auto-deduct array receives the amount, so that array needs at
            // least two entries.
            contents.set(1, String.format(contents.get(1), amount));
            // The invoice shows the bank account number and the account holder name on two lines
            // instead of a virtual account.
            virtualBankAccount = paymentCurrentApplication.getBankAccountNumber() + "\n" + paymentCurrentApplication.getBankAccountName();

            logoInt = R.drawable.logo_mandiri;
        } else {
            // Splits the account into groups, e.g. "1234567890" becomes "1234-5678-90"; a value
            // shorter than 8 characters throws in substring, the error is logged and the raw value
            // is kept.
            try {
                virtualBankAccount = virtualBankAccount.substring(0, 4) + "-" + virtualBankAccount.substring(4, 8) + "-" + virtualBankAccount.substring(8, virtualBankAccount.length());
            } catch (Exception e) {
                Timber.e(e);
            }
            // Where a step array is filled, step 3 gets the account and step 4 the amount, so
            // those arrays need at least five entries.
            switch (virtualBankCode) {
                case "MANDIRI":
                    // The bracketed prefix is stored for the invoice display but stripped again
                    // before filling step 3, so that step shows only "1234-5678-90".
                    virtualBankAccount = "(008)" + virtualBankAccount;

                    // Users whose bank is BCA get the BCA-to-Mandiri steps; others get the Mandiri
                    // steps, whose step 2 takes a value chosen by whether Config reports the
                    // production environment.
                    if ("BCA".equals(bankName)) {
                        contents.addAll(Arrays.asList(getResources().getStringArray(R.array.bca_to_mandiri_step)));
                    } else {
                        contents.addAll(Arrays.asList(getResources().getStringArray(R.array.mandiri_step)));
                        if (Config.getEnvironment() != Config.Environment.PRODUCTION) {
                            contents.set(2, String.format(contents.get(2), "32072"));
                        } else {
                            contents.set(2, String.format(contents.get(2), "88308"));
                        }
                    }

                    contents.set(3, String.format(contents.get(3), virtualBankAccount.replaceAll("\\(008\\)", "")));
                    contents.set(4, String.format(contents.get(4), amount));
                    logoInt = R.drawable.logo_mandiri;
                    break;

                case "BNI":
                    virtualBankAccount = "(009)" + virtualBankAccount;
                    if ("BNI".equals(bankName)) {
                        contents.addAll(Arrays.asList(getResources().getStringArray(R.array.bni_step)));
                        contents.set(3, String.format(contents.get(3), virtualBankAccount.replaceAll("\\(009\\)", "")));
                        contents.set(4, String.format(contents.get(4), amount));
                    } else {
                        // Users of other banks get a fixed step list with no account or amount
                        // filled in.
                        contents.addAll(Arrays.asList(getResources().getStringArray(R.array.instruction_other_to_bni)));
                    }
                    break;

                case "BCA":
                    logoInt = R.drawable.logo_bca;
                    contents.addAll(Arrays.asList(getResources().getStringArray(R.array.bca_step)));
                    contents.set(3, String.format(contents.get(3), virtualBankAccount));
                    contents.set(4, String.format(contents.get(4), amount));
                    break;

                case "BRI":
                    logoInt = R.drawable.logo_bri;
                    contents.addAll(Arrays.asList(getResources().getStringArray(R.array.bri)));
                    contents.set(3, String.format(contents.get(3), virtualBankAccount));
                    contents.set(4, String.format(contents.get(4), amount));
                    break;

                case "PERMATA":
                    logoInt = R.drawable.logo_permata;
                    // The prefix added depends on whether the user's own bank is PERMATA; in both
                    // cases step 3 receives the account without it.
                    if ("PERMATA".equals(bankName)) {
                        contents.addAll(Arrays.asList(getResources().getStringArray(R.array.permata_step)));
                        virtualBankAccount = "(877311)" + virtualBankAccount;
                        contents.set(3, String.format(contents.get(3), virtualBankAccount.replaceAll("\\(877311\\)", "")));
                        contents.set(4, String.format(contents.get(4), amount));
                    } else {
                        contents.addAll(Arrays.asList(getResources().getStringArray(R.array.permata_step)));
                        virtualBankAccount = "(877366)" + virtualBankAccount;
                        contents.set(3, String.format(contents.get(3), virtualBankAccount.replaceAll("\\(877366\\)", "")));
                        contents.set(4, String.format(contents.get(4), amount));
                    }
                    break;

                // Unknown bank codes are handled like BNI, with the BNI steps, the BNI prefix and
                // the default BNI logo.
                default:
                    contents.addAll(Arrays.asList(getResources().getStringArray(R.array.bni_step)));
                    virtualBankAccount = "(009)" + virtualBankAccount;
                    contents.set(3, String.format(contents.get(3), virtualBankAccount.replaceAll("\\(009\\)", "")));
                    contents.set(4, String.format(contents.get(4), amount));
                    break;
            }
        }

        // Loads the chosen logo resource into the image view with center crop, a cross-fade
        // transition and disk caching of all variants.
        GlideApp.with(this)
                .asBitmap()
                .load(logoInt)
                .apply(requestOptions)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(logo);
    }

    @OnClick(R.id.btn_engage_with_fenvonix)
    public void onConfirmClick(View view) {
        // In the LOAN state the main button opens the loan program through openLoan.
        switch (buttonStatus) {
            case LOAN:
                openLoan();
                break;
            case PAYMENT_INSTRUCTION:
                break;
        }
    }

    @OnClick(R.id.btn_payment_history)
    public void onPaymentHistoryClick(View view) {
        openPaymentHistory();
    }

    private void openLoan() {
        startActivity(ProgramActivity.newIntent(this, 1L));
    }

    private void openPaymentHistory() {
        Intent intent = new Intent(this, PaymentHistoryActivity.class);
        // Sends the full sorted list, closed and fully paid instalments included, under the key
        // PaymentHistoryActivity reads.
        intent.putParcelableArrayListExtra("PAYMENT_TRANSACTION_EXTRA", transactions);
        startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_payment_detail;
    }

    private enum ButtonStatus {
        LOAN,
        PAYMENT_INSTRUCTION
    }

    /**
     * Orders transactions by ascending transaction order using the order value's compareTo.
     */
    private class TransactionNoComparator implements Comparator<PaymentTransaction> {

        @Override
        public int compare(PaymentTransaction transaction1, PaymentTransaction transaction2) {
            return transaction1.getTransactionOrder().compareTo(transaction2.getTransactionOrder());
        }
    }
}
