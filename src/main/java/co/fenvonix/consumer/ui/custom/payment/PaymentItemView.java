/*
 * Renders one instalment of a payment plan. The constructor takes the plan, its status, the screen
 * it appears on and its index; initView inflates the layout, writes the due date and remaining
 * amount, then calls setTitle. setTitle combines these inputs: the screen decides whether the
 * status icon shows, the index decides whether the connector line and header appear, and the
 * status picks the header text and colours.
 */
package co.fenvonix.consumer.ui.custom.payment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.PaymentPlan;

import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class PaymentItemView extends LinearLayout {
    private PaymentPlan paymentPlan;
    private PaymentStatus paymentStatus;
    private PaymentScreen paymentScreen;
    private int index;
    private Context context;

    private View mView;
    private View line;
    private TextView textTitle;
    private TextView topDate;
    private TextView textRP;
    private TextView textDescription;
    private ImageView imgLoading;

    public PaymentItemView(Context context) {
        super(context);
    }

    public PaymentItemView(Context context, PaymentPlan paymentPlan, PaymentStatus paymentStatus, PaymentScreen paymentScreen, int index) {
        super(context);

        this.paymentScreen = paymentScreen;
        this.index = index;
        this.context = context;
        this.paymentStatus = paymentStatus;
        this.paymentPlan = paymentPlan;

        initView();
    }

    /**
     * Same conversion as in the history row: yyyy-MM-dd in, dd/MM/yyyy out. When parsing fails,
     * the error is logged and the input is returned as it was.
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
        mView = inflate(getContext(), R.layout.layout_ongoing_payment, this);

        line = mView.findViewById(R.id.view_line);
        textTitle = mView.findViewById(R.id.text_title);
        topDate = mView.findViewById(R.id.text_ongoing_date);
        textRP = mView.findViewById(R.id.text_ongoing_rp);
        textDescription = mView.findViewById(R.id.text_ongoing_description);

        // The due date is cut at the 'T' first, so a value such as yyyy-MM-ddTHH:mm:ss reaches
        // changeDateFormat as just yyyy-MM-dd.
        topDate.setText(changeDateFormat(dateCompact(paymentPlan.getDueDate())));
        textRP.setText(Utility.formatRp(paymentPlan.getRemainingAmount().longValue()));
        imgLoading = mView.findViewById(R.id.image_payment_loading);

        setTitle();
    }

    /**
     * Depends on the views bound in initView, and applies icon, line and header styling from the
     * stored screen, status and index.
     */
    public void setTitle() {
        // Only the SIMULATION screen shows the icon; every other screen, including each LOAN
        // status, leaves it hidden.
        switch (paymentScreen) {
            case SIMULATION:
                imgLoading.setVisibility(VISIBLE);
                imgLoading.setImageResource(R.drawable.payment_cashbackapply_colored);
                break;
            case SIMULATION_UNAPPLY:
                imgLoading.setVisibility(GONE);
                break;
            case HISTORY:
                imgLoading.setVisibility(GONE);
                break;
            case LOAN:
                if (paymentStatus == PaymentStatus.LATE || paymentStatus == PaymentStatus.ONGOING) {
                    imgLoading.setVisibility(GONE);
                    imgLoading.setImageResource(R.drawable.payment_inprogess_colored);
                } else {
                    imgLoading.setVisibility(GONE);
                }
                break;
            case DETAILS:
                imgLoading.setVisibility(GONE);
                break;
            default:
                imgLoading.setVisibility(GONE);
                break;
        }

        // INVISIBLE rather than GONE hides the line on the first item while still reserving its
        // space in the layout.
        if (index == 0) {
            line.setVisibility(View.INVISIBLE);
        }

        switch (paymentStatus) {
            case NORMAL:
                // NORMAL items at index 0 and 1 keep the next-payment header; from index 2 on it
                // is hidden, though its text and colours are still set.
                if (index > 1) {
                    textTitle.setVisibility(View.GONE);
                }

                textTitle.setText(context.getString(R.string.payment_header_next_payment));
                topDate.setTextColor(ContextCompat.getColor(context, R.color.fenvonixLightText));
                textTitle.setBackgroundResource(R.color.fenvonixPaymentInstructionBg);
                textTitle.setTextColor(ContextCompat.getColor(context, R.color.fenvonixDarkText));
                break;
            case ONGOING:
                textTitle.setText(context.getString(R.string.payment_header_on_going));
                topDate.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                textTitle.setBackgroundResource(R.color.colorAccent);
                textTitle.setTextColor(ContextCompat.getColor(context, R.color.fenvonixColorWhite));

                // The description is shown only for ongoing items on the DETAILS screen, and only
                // when it is non-empty; otherwise the view keeps the visibility the layout gives
                // it.
                if ((paymentPlan.getDescription() != null) && (!"".equals(paymentPlan.getDescription())) && (paymentScreen.equals(PaymentScreen.DETAILS)) ) {
                    textDescription.setVisibility(VISIBLE);
                    textDescription.setText(paymentPlan.getDescription());
                }

                break;
            case LATE:
                textTitle.setText(context.getString(R.string.payment_header_late));
                topDate.setTextColor(ContextCompat.getColor(context, R.color.fenvonixColorRed));
                textTitle.setBackgroundResource(R.color.fenvonixColorRed);
                textTitle.setTextColor(ContextCompat.getColor(context, R.color.fenvonixColorWhite));
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the part before the first 'T'; a string without 'T' comes back whole.
     */
    private String dateCompact(String dateFromServer) {
        String[] parts = dateFromServer.split("T");
        return parts[0];
    }

    /**
     * Selects the header text and colour scheme in setTitle.
     */
    public enum PaymentStatus {
        NORMAL,
        ONGOING,
        LATE
    }

    /**
     * Selects icon visibility in setTitle and limits the ongoing description to DETAILS; OTHER
     * falls to the default branch, which hides the icon.
     */
    public enum PaymentScreen {
        DETAILS,
        LOAN,
        HISTORY,
        SIMULATION,
        SIMULATION_UNAPPLY,
        OTHER
    }
}
