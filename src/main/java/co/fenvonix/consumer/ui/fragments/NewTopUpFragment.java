/*
 * Displays a top-up loan's amount, duration, monthly repayment and status from the fragment's
 * arguments. onCreateView binds the views and initView fills them once from the arguments; the
 * ProgramLoanView callbacks do nothing.
 */
package co.fenvonix.consumer.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.programs.common.ProgramLoanPresenter;
import co.fenvonix.consumer.programs.common.ProgramPresenter;

import java.text.DecimalFormat;

public class NewTopUpFragment extends BaseFragment implements ProgramLoanPresenter.ProgramLoanView {

    @BindView(R.id.tvLoanAmount)
    TextView textLoanAmount;
    @BindView(R.id.tvDuration)
    TextView duration;
    @BindView(R.id.tvRepayMonthly)
    TextView textRepayMonthly;
    @BindView(R.id.tvTopUpStatus)
    TextView status;
    @BindView(R.id.tvTopUpReason)
    TextView reason;
    @BindView(R.id.llReason)
    LinearLayout reasonContainer;
    @BindView(R.id.llStatusContainer)
    LinearLayout statusContainer;

    private ProgramPresenter.ProgramView view;

    private String loanStatus = "";
    private String loanReason = "";
    private long loanAmount = 0L;
    private long repayMonthly = 0L;
    private long loanDuration = 0L;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_new_top_up_fragment, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Needs non-null arguments; getString returns null for a missing EXTRA_STATUS, and a switch on
     * a null string throws NullPointerException. The monthly repayment comes from
     * EXTRA_REMAINING_CASHBACK.
     */
    private void initView(){
        loanAmount = getArguments().getLong("LOAN_AMOUNT");
        loanDuration = getArguments().getLong("EXTRA_LOAN_DURATION");
        repayMonthly = getArguments().getLong("EXTRA_REMAINING_CASHBACK");
        loanStatus = getArguments().getString("EXTRA_STATUS");
        loanReason = getArguments().getString("EXTRA_REASON");

        String loanAmountStr = convertCurrency(loanAmount);
        String repayMonthlyStr =  convertCurrency(repayMonthly);

        textLoanAmount.setText(" Rp "+loanAmountStr);
        duration.setText(" "+loanDuration+" months");
        textRepayMonthly.setText(" Rp "+repayMonthlyStr);

        // TRANSFERRED shows as APPROVED on turquoise; CANCEL and REJECTED show the status and
        // reason on red and reveal the reason row; any other status shows the in-progress text on
        // yellow.
        switch (loanStatus){
            case "TRANSFERRED" :
                status.setText(" APPROVED");
                status.setTypeface(Typeface.DEFAULT_BOLD);
                statusContainer.setBackgroundColor(getResources().getColor(R.color.fenvonixColorTurquoise));
                break;
            case "CANCEL" :
            case "REJECTED" :
                status.setText(" "+loanStatus);
                status.setTypeface(Typeface.DEFAULT_BOLD);
                // A null reason becomes an empty string, leaving the reason label followed by a
                // space.
                String msg = (loanReason != null) ? loanReason.trim() : "";
                reason.setText(String.format("%s %s", getString(R.string.top_up_reason_text), msg));
                reasonContainer.setVisibility(View.VISIBLE);
                statusContainer.setBackgroundColor(getResources().getColor(R.color.fenvonixColorRed));
                break;
            default:
                status.setText(R.string.top_up_in_progress);
                statusContainer.setBackgroundColor(getResources().getColor(R.color.fenvonixColorYellow));
                break;
        }
    }

    /**
     * Groups thousands with the default locale's separator, then turns every dot into a comma; in
     * a locale that groups with dots, 1500000 formats as 1.500.000 and becomes 1,500,000.
     */
    private String convertCurrency(long value){
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(value).replace(".",",");
    }

    /**
     * Left empty: the fragment only renders its arguments and takes no action on these callbacks.
     */
    @Override
    public void onSuccessfully() {

    }

    @Override
    public void onFailure(FenvonixException error) {

    }

    @Override
    public void show(boolean isShow) {

    }
}
