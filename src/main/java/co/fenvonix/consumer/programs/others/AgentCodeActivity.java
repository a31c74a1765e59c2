/*
 * Shows a scannable code for a transaction with an amount and an instruction list, in one of two
 * modes chosen by the from-agent flag: collecting cash from an agent or paying an agent.
 * onCreateBase binds the views and then calls initView once. initView reads the intent extras,
 * picks titles and colours for the mode, draws the QR bitmap from the transaction key and fills
 * the instruction list. The button opens the agent list screen.
 */
package co.fenvonix.consumer.programs.others;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.PaymentTransaction;
import co.fenvonix.consumer.ui.activities.AgentListActivity;
import co.fenvonix.consumer.ui.adapters.PaymentInstructionAdapter;
import co.fenvonix.consumer.ui.base.BaseActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class AgentCodeActivity extends BaseActivity {

    @BindView(R.id.rvInstruction)
    RecyclerView rvInstruction;
    @BindView(R.id.tvLoanAmount)
    TextView tvLoanAmount;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tvInstructionsTitle)
    TextView tvInstructionsTitle;
    @BindView(R.id.ivCode)
    ImageView ivCode;

    private PaymentInstructionAdapter adapter;
    private long amount;
    private PaymentTransaction transaction;
    /**
     * Selects the cash-collection texts when true and the payment texts when false; it stays false
     * when the extra or the whole extras bundle is absent.
     */
    private boolean fromAgent = false;
    /**
     * The instruction adapter holds this same list, so setContents fills it in place and then
     * notifies the adapter.
     */
    private List<String> contents = new ArrayList<>();

    /**
     * Set only in initView and read by the QR drawing loop to pick red instead of black modules.
     */
    private boolean isLate = false;

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int layoutResourceId) {
        // Binding must come first, because initView writes to the bound views straight away.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_agent_code;
    }

    private void initView() {
        if (getIntent().getExtras() != null) {
            transaction = getIntent().getParcelableExtra("EXTRA_TRANSACTION");
            // Without the extra the amount is 0, which is still formatted and shown.
            amount = getIntent().getLongExtra("EXTRA_AMOUNT", 0);
            fromAgent = getIntent().getBooleanExtra("EXTRA_FROM_AGENT", false);
        }

        if (fromAgent) {
            setToolbarTitle(getString(R.string.loan_title_tokpin));
            tvTop.setText(R.string.agent_get);
            tvInstructionsTitle.setText(getString(R.string.agent_instruction));
        } else {
            setToolbarTitle(getString(R.string.payment_Agent));
            tvTop.setText(getString(R.string.agent_pay));
            tvInstructionsTitle.setText(getString(R.string.agent_payment_instruction));
        }

        // Marks the screen late only in payment mode, when the status contains LATE or SUSPENDED;
        // in cash-collection mode the normal colours stay even for such a status.
        if (transaction != null && (transaction.getStatus().contains("LATE") || transaction.getStatus().contains("SUSPENDED"))
                & !fromAgent) {
            isLate = true;
            // Context.getColor exists only from API 23, so older devices use the Resources method
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tvTop.setTextColor(getColor(R.color.fenvonixColorRed));
            } else
                tvTop.setTextColor(getResources().getColor(R.color.fenvonixColorRed));
        }

        tvLoanAmount.setText(Utility.formatRp(amount));

        if (transaction != null) {
            QRCodeWriter writer = new QRCodeWriter();
            try {
                // Encodes the transaction key as a 512 by 512 QR matrix; if encoding fails, the
                // catch logs it and the image view stays empty.
                BitMatrix bitMatrix = writer.encode(transaction.getTransactionKey(), BarcodeFormat.QR_CODE,
                        512, 512);
                int width = bitMatrix.getWidth();
                int height = bitMatrix.getHeight();
                // Two colours are enough, so the alpha-free RGB_565 format is used; each pixel is
                // then set from the matrix, red when late and black otherwise, on white.
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        if (isLate) {
                            //custom color
                            bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.RED : Color.WHITE);
                        } else {
                            bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                        }
                    }
                }
                ivCode.setImageBitmap(bmp);
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvInstruction.setLayoutManager(layoutManager);
        rvInstruction.setItemAnimator(new DefaultItemAnimator());
        adapter = new PaymentInstructionAdapter(contents);
        rvInstruction.setAdapter(adapter);

        // Runs after the adapter is attached, so the notify call in setContents reaches it.
        setContents();
    }

    /**
     * Loads the instruction strings for the current mode and appends the formatted amount and a
     * closing phrase to fixed entries: indexes 1 and 4 for cash collection, index 4 for payment.
     * Each array must therefore have at least five entries, or set throws
     * IndexOutOfBoundsException.
     */
    private void setContents() {
        if (fromAgent) {
            contents.addAll(Arrays.asList(getResources().getStringArray(R.array.get_cash_instruction)));
            contents.set(1, contents.get(1) + " " + Utility.formatRp(amount) + " " + getString(R.string.cash_ready));
            contents.set(4, contents.get(4) + " " + Utility.formatRp(amount) + " " + getString(R.string.amount_from_agent));

        } else {
            contents.addAll(Arrays.asList(getResources().getStringArray(R.array.payment_agent_instruction)));
            contents.set(4, contents.get(4) + " " + Utility.formatRp(amount) + " " + getString(R.string.to_agent));
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btnViewAgent)
    public void onButtonClick(View view) {
        startActivity(new Intent(this, AgentListActivity.class));
    }
}
