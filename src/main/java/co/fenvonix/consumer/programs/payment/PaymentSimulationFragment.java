/*
 * Fragment form of the payment simulation, built from an application passed in through its
 * arguments instead of fetched over the network. onCreate reads the application, onCreateView
 * inflates and binds the container, and onViewCreated rebuilds it. The framework calls them in
 * that order, so both the application and the bound layout exist before changeSimulation runs. The
 * rebuild matches PaymentSimulationActivity: transactions other than LOAN_AMOUNT become
 * PaymentPlan rows sorted by transaction order, under a balance card showing their summed
 * remaining amounts.
 */
package co.fenvonix.consumer.programs.payment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.PaymentCurrentApplication;
import co.fenvonix.consumer.models.PaymentPlan;
import co.fenvonix.consumer.models.PaymentTransaction;
import co.fenvonix.consumer.ui.custom.payment.InvoiceView;
import co.fenvonix.consumer.ui.custom.payment.PaymentItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class PaymentSimulationFragment extends Fragment {

    @BindView(R.id.layout_payment_container)
    LinearLayout layout;

    private PaymentCurrentApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments bundle holding a parcelable under
        // CURRENT_APPLICATION; without the bundle this line throws, and without the entry
        // application stays null and getPlanFromTransaction throws later.
        Bundle bundle = getArguments();
        application = bundle.getParcelable("CURRENT_APPLICATION");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        changeSimulation();
    }

    private void changeSimulation() {
        layout.removeAllViews();
        List<PaymentPlan> paymentPlans = getPlanFromTransaction();
        // getActivity supplies the context for the created views, so this needs the fragment to be
        // attached.
        InvoiceView invoiceView = new InvoiceView(getActivity(),
                Utility.formatRp(getLoanAmount(paymentPlans)),
                getString(R.string.payment_balance),
                R.drawable.payment_paymentbalance_colored, false);

        layout.addView(invoiceView);
        // An empty plan list makes get(0) throw; it is logged and the loop is skipped, leaving
        // only a zero balance.
        try {
            PaymentItemView paymentItemView = new PaymentItemView(getActivity(), paymentPlans.get(0),
                    PaymentItemView.PaymentStatus.ONGOING, PaymentItemView.PaymentScreen.SIMULATION_UNAPPLY, 0);

            layout.addView(paymentItemView);
        } catch (Exception ex) {
            Timber.e(ex);
        }

        if (paymentPlans.size() > 1) {
            for (int i=1; i<paymentPlans.size(); i++) {
                PaymentItemView paymentItemView = new PaymentItemView(getActivity(), paymentPlans.get(i),
                        PaymentItemView.PaymentStatus.NORMAL, PaymentItemView.PaymentScreen.SIMULATION_UNAPPLY, i);
                layout.addView(paymentItemView);
            }
        }
    }

    private List<PaymentPlan> getPlanFromTransaction() {
        List<PaymentPlan> paymentPlans = new ArrayList<>();
        for (PaymentTransaction paymentTransaction :
                application.getTransactions()) {
            // Entries typed LOAN_AMOUNT are excluded from both the rows and the balance.
            if (!"LOAN_AMOUNT".equals(paymentTransaction.getTransactionType())) {
                PaymentPlan pp = new PaymentPlan();

                pp.setRemainingAmount(paymentTransaction.getRemainingAmount());
                pp.setDueDate(paymentTransaction.getTransactionDate());
                pp.setTransactionOrder(paymentTransaction.getTransactionOrder());

                paymentPlans.add(pp);
            }
        }

        // Ascending by transaction order, so the lowest order becomes the first row, marked
        // ONGOING.
        Collections.sort(paymentPlans, (first, second) -> (int) (first.getTransactionOrder() - second.getTransactionOrder()));
        return paymentPlans;
    }

    private long getLoanAmount(List<PaymentPlan> paymentPlans) {
        long amount = 0;
        for (PaymentPlan p : paymentPlans) {
            amount += p.getRemainingAmount();
        }

        return amount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_payment_simulation, container, false);

        // Binding to the inflated view sets layout before onViewCreated uses it.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
