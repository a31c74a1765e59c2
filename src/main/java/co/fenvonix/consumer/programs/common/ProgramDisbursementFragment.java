/*
 * Shows the disbursement amount for the current application and offers one tappable row for each
 * allowed payout method, bank or agent; each row opens its own activity for a result. The
 * application and the group type id arrive as fragment arguments and are read once in
 * onCreateView, after binding, so the views exist before they are filled. The agent path passes on
 * the LOAN_AMOUNT transaction with the lowest transaction order, together with the amount.
 */
package co.fenvonix.consumer.programs.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.CurrentApplication;
import co.fenvonix.consumer.models.PaymentTransaction;
import co.fenvonix.consumer.programs.others.AgentCodeActivity;
import co.fenvonix.consumer.programs.others.BankInformationActivity;
import co.fenvonix.consumer.programs.others.MitraItemView;
import co.fenvonix.consumer.ui.custom.AlertView;

import java.util.Collections;
import java.util.List;

public class ProgramDisbursementFragment extends Fragment {

    @BindView(R.id.alertView)
    AlertView alertView;

    @BindView(R.id.tvLoanAmount)
    TextView tvLoanAmount;

    @BindView(R.id.ll_methods)
    LinearLayout llMethods;

    /**
     * Stays null if the argument is missing; then no method rows are added, so neither click
     * handler can be reached.
     */
    private CurrentApplication currentApplication = null;

    /**
     * The 1 is overwritten in initMethods: Bundle.getLong returns 0 when the key is absent, so a
     * missing argument leaves 0, not 1.
     */
    private long groupTypeId = 1L;

    public ProgramDisbursementFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_program_disbursement, container, false);
        // Binding must come before initMethods, which writes into tvLoanAmount and llMethods.
        ButterKnife.bind(this, rootView);
        initMethods();
        return rootView;
    }

    private void initMethods() {
        // getArguments must be non-null here, so the fragment has to be created with an arguments
        // bundle.
        currentApplication = getArguments().getParcelable("EXTRA_CURRENT_APPLICATION");
        groupTypeId = getArguments().getLong("EXTRA_GROUP_TYPE_ID");
        if (currentApplication != null) {
            tvLoanAmount.setText(Utility.formatRp(currentApplication.getCategorySettings().getStandardToDisBursement().longValue()));
            final MitraItemView bankMitraItemView, agentMitraItemView;

            // Both rows are built first and then added in a fixed order, bank before agent,
            // whatever order the method list holds. A method absent from the list gets no row.
            if (currentApplication.getAvailableDisbursementMethods().contains("TRANSFER_VIA_BANK_ACCOUNT")) {
                bankMitraItemView = new MitraItemView(getContext(),
                        R.drawable.ic_bank,
                        getString(R.string.loan_bank_1),
                        getString(R.string.loan_bank_2));
                bankMitraItemView.setOnClickListener(v -> openBankInformation());
            } else {
                bankMitraItemView = null;
            }

            if (currentApplication.getAvailableDisbursementMethods().contains("TRANSFER_VIA_AGENT")) {
                agentMitraItemView = new MitraItemView(getContext(),
                        R.drawable.ic_toko_pintar,
                        getString(R.string.loan_tokpin_1),
                        getString(R.string.loan_tokpin_2));
                agentMitraItemView.setOnClickListener(v -> openAgent());
            } else {
                agentMitraItemView = null;
            }

            if (bankMitraItemView != null) {
                llMethods.addView(bankMitraItemView);
            }

            if (agentMitraItemView != null) {
                llMethods.addView(agentMitraItemView);
            }
        }
    }

    public void openBankInformation() {
        Intent intent = new Intent(getActivity(), BankInformationActivity.class);

        intent.putExtra("EXTRA_GROUP_TYPE_ID", groupTypeId);

        // Request code 998 differs from the 999 used by openAgent, so the two results can be told
        // apart.
        startActivityForResult(intent, 998);
    }

    public void openAgent() {
        Intent intent = new Intent(getActivity(), AgentCodeActivity.class);
        List<PaymentTransaction> transactions = currentApplication.getLoanApplicationResponse().getTransactions();
        // Sorts by ascending transaction order so the loop below picks the earliest LOAN_AMOUNT
        // entry. With orders 3 and 1 both of that type, the one with order 1 is sent.
        Collections.sort(transactions, (a, b) -> (int) (a.getTransactionOrder() - b.getTransactionOrder()));
        PaymentTransaction paymentTransaction = null;
        for (PaymentTransaction tr : transactions) {
            if (tr.getTransactionType().equals("LOAN_AMOUNT")) {
                paymentTransaction = tr;
                break;
            }
        }

        // If no transaction has that type, the extra is left out and the agent screen gets only
        // the flag and the amount.
        if (paymentTransaction != null) {
            intent.putExtra("EXTRA_TRANSACTION", paymentTransaction);
        }
        intent.putExtra("EXTRA_FROM_AGENT", true);
        intent.putExtra("EXTRA_AMOUNT", currentApplication.getCategorySettings().getStandardToDisBursement());
        startActivityForResult(intent, 999);
    }
}
