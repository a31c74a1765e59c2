/*
 * Picks the installment to pay next from the application passed in its arguments, and builds the
 * screen around it. onCreate reads the application and scans its transactions once. onCreateView
 * formats that installment's remaining amount and appends buttons to the root layout.
 * Payment-method buttons appear only when the application offers that method, while the plan,
 * history and simulation buttons always appear. Each button starts another screen, passing the
 * application, a method code or the chosen transaction as extras.
 */
package co.fenvonix.consumer.programs.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.PaymentCurrentApplication;
import co.fenvonix.consumer.models.PaymentTransaction;
import co.fenvonix.consumer.programs.others.AgentCodeActivity;
import co.fenvonix.ui.button.Button;

import java.util.ArrayList;

/**
 * Shows the amount of the next open installment and one button per payment method the application
 * offers, then the plan, history and simulation.
 */
public class PaymentMethodFragment extends Fragment {

    @BindView(R.id.tvLoanAmount)
    TextView tvLoanAmount;

    private PaymentCurrentApplication application;
    /**
     * The open installment with the lowest order, or null when everything is paid.
     */
    private PaymentTransaction transaction;

    /**
     * The application travels as a Parcelable argument, so it comes back when the fragment is
     * recreated.
     */
    public static PaymentMethodFragment newInstance(PaymentCurrentApplication application) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("CURRENT_APPLICATION", application);
        PaymentMethodFragment fragment = new PaymentMethodFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created through newInstance; with no arguments this line
        // throws.
        application = getArguments().getParcelable("CURRENT_APPLICATION");

        // Open means not the loan amount itself, not closed and something left, as
        // PaymentDetailActivity picks it.
        for (PaymentTransaction p : application.getTransactions()) {
            // Keeps the lowest transactionOrder among the open ones. For example, with order 3
            // (open, 500), order 1 (closed) and order 2 (open, 200), the scan keeps 3 and then
            // replaces it with 2. On equal orders the first one seen stays, and a status merely
            // containing "CLOSE" also counts as closed.
            if (!"LOAN_AMOUNT".equals(p.getTransactionType()) && !p.getStatus().contains("CLOSE")
                    && p.getRemainingAmount() > 0
                    && (transaction == null || p.getTransactionOrder() < transaction.getTransactionOrder())) {
                transaction = p;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_payment_method, container, false);
        ButterKnife.bind(this, v);

        // When nothing is open, the amount shown and the amount passed to the agent screen are
        // both 0.
        long amount = transaction != null ? transaction.getRemainingAmount() : 0;
        tvLoanAmount.setText(Utility.formatRp(amount));

        // Buttons are added after whatever the layout already holds, in the order of the calls
        // below.
        ViewGroup root = (ViewGroup) v;
        // The virtual-account button needs both flags; bank account alone shows nothing.
        if (application.hasViaBankAccount() && application.hasVirtualAccount()) {
            addButton(root, R.string.payment_VA, view -> openDetail("PAY_VIA_VIRTUAL_BANK_ACCOUNT"));
        }
        if (application.hasViaAgent()) {
            addButton(root, R.string.payment_Agent, view -> {
                Intent intent = new Intent(getActivity(), AgentCodeActivity.class);
                // transaction is null when everything is paid, and amount is then 0.
                intent.putExtra("EXTRA_TRANSACTION", transaction);
                intent.putExtra("EXTRA_AMOUNT", amount);
                intent.putExtra("EXTRA_FROM_AGENT", false);
                startActivity(intent);
            });
        }
        if (application.hasViaAutoDeduce()) {
            addButton(root, R.string.auto_deduce_instruction_title, view -> openDetail("AUTO_DEDUCE_FROM_BANK_ACCOUNT"));
        }
        addButton(root, R.string.payment_plan, view -> {
            Intent intent = new Intent(getActivity(), PaymentPlanActivity.class);
            intent.putExtra("EXTRA_CURRENT_APPLICATION", application);
            startActivity(intent);
        });
        addButton(root, R.string.payment_history, view -> {
            Intent intent = new Intent(getActivity(), PaymentHistoryActivity.class);
            // Copied into an ArrayList because putParcelableArrayListExtra takes only that type.
            intent.putParcelableArrayListExtra("PAYMENT_TRANSACTION_EXTRA", new ArrayList<>(application.getTransactions()));
            startActivity(intent);
        });
        addButton(root, R.string.payment_simulation, view -> startActivity(new Intent(getActivity(), PaymentSimulationActivity.class)));

        return v;
    }

    /**
     * Only text and listener are set, so each button gets the root's default layout params.
     */
    private void addButton(ViewGroup root, @StringRes int label, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(label);
        button.setOnClickListener(listener);
        root.addView(button);
    }

    /**
     * paymentMethod is one of the application's method codes, as PaymentDetailActivity reads it.
     */
    private void openDetail(String paymentMethod) {
        Intent intent = new Intent(getActivity(), PaymentDetailActivity.class);
        intent.putExtra("EXTRA_CURRENT_APPLICATION", application);
        intent.putExtra("EXTRA_PAYMENT_METHOD", paymentMethod);
        startActivity(intent);
    }
}
