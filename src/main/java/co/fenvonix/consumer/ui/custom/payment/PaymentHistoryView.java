/*
 * Renders one paid invoice in a payment-history list. The constructor stores the invoice, its list
 * position, the group total, a title, the group size and whether payment was on time, then
 * initView inflates the layout and fills the views once. A shared header, coloured by timeliness,
 * appears only on the first row, and the divider appears only when the group holds more than one
 * invoice. The payment-channel block switches between a masked virtual-account number and agent
 * contact details.
 */
package co.fenvonix.consumer.ui.custom.payment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.PaymentInvoice;

import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class PaymentHistoryView extends LinearLayout {
    private int position;
    private long totalAmount;
    private String title;
    private PaymentInvoice invoice;
    private Context context;
    private int count;
    private boolean isOnTime;


    private View mView;
    private View layoutTop;
    private View line;
    private TextView textTitle;
    private TextView textDate;
    private TextView textRP;
    private TextView textTotal;

    private TextView tvTitle, tvName, tvNumber;

    public PaymentHistoryView(Context context) {
        super(context);
    }

    public PaymentHistoryView(Context context, PaymentInvoice invoice,
                              int position, long totalAmount, String title, int count, boolean isOnTime) {
        super(context);

        this.position = position;
        this.totalAmount = totalAmount;
        this.title = title;
        this.invoice = invoice;
        this.context = context;
        this.isOnTime = isOnTime;
        this.count = count;

        initView();
    }

    /**
     * Turns a yyyy-MM-dd string into dd/MM/yyyy; if parsing throws, the error is logged and the
     * input is returned untouched, so the row still shows the raw server value.
     */
    private String changeDateFormat(String date) {
        String newDate = date;
        String OUTPUT_DATE_FORMAT = "dd/MM/yyyy";
        String INPUT_DATE_FORMAT = "yyyy-MM-dd";

        SimpleDateFormat outputFormat = new SimpleDateFormat(OUTPUT_DATE_FORMAT);
        SimpleDateFormat inputFormat = new SimpleDateFormat(INPUT_DATE_FORMAT);

        try {
            Date parsedDate = inputFormat.parse(date);
            newDate = outputFormat.format(parsedDate);
        } catch (Exception e) {
            Timber.e(e);
            return newDate;
        }

        return newDate;
    }

    private void initView() {
        mView = inflate(getContext(), R.layout.layout_payment_history, this);

        line = mView.findViewById(R.id.view_line);
        layoutTop = mView.findViewById(R.id.layout_top);
        textTitle = mView.findViewById(R.id.text_title);
        textDate = mView.findViewById(R.id.text_date);
        textRP = mView.findViewById(R.id.text_rp);
        textTotal = mView.findViewById(R.id.text_total);

        // Accent-coloured header for an on-time payment, red otherwise.
        layoutTop.setBackgroundColor(ContextCompat.getColor(context, isOnTime ? R.color.colorAccent : R.color.fenvonixColorRed));

        // Only the row at position 0 keeps the header, so a list of these rows shows it once at
        // the top.
        if (position > 0) {
            layoutTop.setVisibility(View.GONE);
        }

        if (count <= 1) {
            line.setVisibility(View.GONE);
        }

        textTotal.setText(Utility.formatRp(totalAmount));
        textTitle.setText(title);
        // longValue drops any fraction before Utility.formatRp formats the amount.
        textRP.setText(Utility.formatRp(invoice.getRepaymentAmount().longValue()));
        textDate.setText(changeDateFormat(invoice.getRepaymentDate()));

        tvTitle = mView.findViewById(R.id.tvTitle);
        tvName = mView.findViewById(R.id.tvName);
        tvNumber = mView.findViewById(R.id.tvNumber);

        if (invoice.getRepaymentType() != null && invoice.getRepaymentType().equals("PAYMENT_VIA_VA")) {
            tvName.setVisibility(View.GONE);
            tvTitle.setText(context.getString(R.string.payment_VA));

            // Every character except the last four becomes 'x', so a ten-character account
            // 1234567890 shows as xxxxxx7890. A value of four characters or fewer is shown
            // unmasked because the loop bound is then zero or negative.
            if (invoice.getXenditVirtualAccount() != null) {
                StringBuilder builder = new StringBuilder(invoice.getXenditVirtualAccount());
                for (int i = 0; i < builder.length() - 4; i++) {
                    builder.setCharAt(i, 'x');
                }

                tvNumber.setText(builder);
            }
        } else {
            // Any other repayment type, including null, shows the agent's name and phone number,
            // and the name view is made visible here.
            tvName.setVisibility(View.VISIBLE);
            tvTitle.setText(context.getString(R.string.payment_title_tokopinta));
            tvName.setText(invoice.getAgentFullName());
            tvNumber.setText(invoice.getAgentPhoneNumber());
        }

        setTitle();
    }

    public void setTitle() {

    }

    private String dateCompact(String dateFromServer) {
        String[] parts = dateFromServer.split("T");
        return parts[0];
    }
}
