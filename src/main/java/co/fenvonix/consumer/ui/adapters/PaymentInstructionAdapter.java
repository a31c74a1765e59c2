/*
 * Shows a list of instruction strings as numbered steps in a RecyclerView, each row with connector
 * lines above and below it. The adapter holds the strings and a single maxHeight value that all of
 * its holders share. Each holder's layout listener writes its own content height into that value
 * and then sizes its root view to match.
 */
package co.fenvonix.consumer.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;

import java.util.List;

public class PaymentInstructionAdapter extends RecyclerView.Adapter<PaymentInstructionAdapter.PaymentInstructionHolder> {

    /**
     * Holds the content height from whichever row's listener ran most recently. Package access
     * lets the inner holder write it.
     */
    int maxHeight = 0;
    private List<String> contents;

    public PaymentInstructionAdapter(List<String> contents) {
        this.contents = contents;
    }

    @Override
    public PaymentInstructionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_instruction, parent, false);
        return new PaymentInstructionHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentInstructionHolder holder, int position) {
        // Steps are numbered from 1, so position 0 shows "1".
        holder.number.setText(String.valueOf(position + 1));
        holder.value.setText(contents.get(position));

        // With three items, row 0 hides its top line and row 2 hides its bottom line. A single row
        // hides both, so the connectors only join neighbouring steps.
        holder.top.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.bottom.setVisibility(position == contents.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    class PaymentInstructionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_number)
        TextView number;

        @BindView(R.id.text_content)
        TextView value;

        @BindView(R.id.rl_root)
        View rlRoot;

        View top, bottom;

        PaymentInstructionHolder(View itemView) {
            super(itemView);

            // Binding fills number, value and rlRoot before the listener below reads them. The top
            // and bottom lines are not bound this way and are looked up by id afterwards.
            ButterKnife.bind(this, itemView);
            // A global layout listener fires on every layout pass, so the row is laid out again only
            // when its height changes.
            value.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                getAdapter().maxHeight = value.getHeight();
                if (rlRoot != null && rlRoot.getLayoutParams().height != getAdapter().maxHeight) {
                    rlRoot.getLayoutParams().height = getAdapter().maxHeight;
                    rlRoot.requestLayout();
                }
            });

            top = itemView.findViewById(R.id.line_top);
            bottom = itemView.findViewById(R.id.line_bottom);
        }

        /**
         * Returns the enclosing adapter, which the non-static holder can reach, so every row reads
         * and writes the same maxHeight.
         */
        private PaymentInstructionAdapter getAdapter() {
            return PaymentInstructionAdapter.this;
        }
    }
}
