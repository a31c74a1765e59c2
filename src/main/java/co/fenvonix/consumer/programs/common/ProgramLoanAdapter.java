/*
 * Lists loan categories as selectable rows and tracks one selected position, which the caller
 * reads back through getSelectedItem. Tapping a row stores its adapter position and rebinds every
 * row, so only that row shows the selected background. Loading a new list resets the selection to
 * the first row. The group type id, fixed at construction, picks the row text format for the whole
 * adapter.
 */
package co.fenvonix.consumer.programs.common;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.LoanCategory;
import co.fenvonix.consumer.ui.adapters.AbstractRecycleViewAdapter;

public class ProgramLoanAdapter extends AbstractRecycleViewAdapter<LoanCategory> {

    private int selectedItem = 0;
    private final long groupTypeId;

    public ProgramLoanAdapter(Activity context, long groupTypeId) {
        super(context);
        this.groupTypeId = groupTypeId;
    }

    /**
     * A new list starts with its first row selected, so the selection never points past its end.
     */
    @Override
    public void setItems(List<LoanCategory> items) {
        selectedItem = 0;
        super.setItems(items);
    }

    @Override
    protected BaseViewHolder getViewHolder(final View view, final int viewType) {
        return new OCBCItem(view);
    }

    @Override
    public void onBindInstanceItemView(
            final RecyclerView.ViewHolder oriholder,
            final int position) {
        LoanCategory item = getItem(position);
        OCBCItem holder = (OCBCItem) oriholder;
        // groupTypeId is final, so every row of one adapter takes the same branch and the 13sp
        // size never carries over to a row formatted by the other branch. Group 5 rows show the
        // duration and then the loan amount; all other rows show the monthly payment and then the
        // duration.
        if (groupTypeId == 5L) {
            holder.textView.setText(String.format(context.getString(R.string.program_graha_sele_item), String.valueOf(item.getSettings().getDuration()), Utility.formatRp(item.getSettings().getLoanAmount().longValue())));
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        } else {
            holder.textView.setText(String.format(context.getString(R.string.loan_duration), Utility.formatRp(item.getSettings().getStandardMonthlyPayment().longValue()), String.valueOf(item.getSettings().getDuration())));
        }
        // Only the first row shows its top separator. Setting GONE for the others clears it on a
        // holder recycled from position 0.
        holder.topSeperator.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.layoutItem.setBackgroundResource(selectedItem == position ? R.drawable.rounded_loan_item_selected : R.drawable.loan_selector);

    }

    @Override
    public boolean canShowDetail() {
        return false;
    }

    @Override
    public boolean canDelete(int position) {
        return false;
    }

    protected class OCBCItem extends BaseViewHolder {

        @BindView(R.id.text_item)
        TextView textView;

        @BindView(R.id.layout_item)
        RelativeLayout layoutItem;

        @BindView(R.id.top_seperator)
        View topSeperator;

        public OCBCItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener removes itself on the first layout pass, so the padding reset on the
            // base holder's flRoot runs once per holder. The version check picks whichever removal
            // method the platform offers.
            flRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        flRoot.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    } else {
                        //noinspection deprecation
                        flRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    flRoot.setPadding(0, 0, 0, 0);
                    flRoot.requestLayout();
                }
            });
        }


        @Override
        public void onClick(View v) {
            super.onClick(v);
            // getAdapterPosition returns NO_POSITION (-1) when the holder is no longer in the
            // adapter or updates are pending, and getSelectedItem turns that value into null.
            selectedItem = getAdapterPosition();
            // A full rebind is needed because the background changes on both the old and the new
            // selected row.
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentLayout(int viewType) {
        return R.layout.item_ocbc_loan;
    }

    public LoanCategory getSelectedItem() {
        // A negative selection, left by a tap during a layout change, yields null instead of an
        // item lookup.
        if (selectedItem >= 0) {
            return getItem(selectedItem);
        }
        return null;
    }
}
