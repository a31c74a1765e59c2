/*
 * Shows a list of home grid items as cards, each with a title and an icon picked from the item's
 * product code and whether it is available. Available items get a coloured icon and the text
 * colour from the layout; unavailable ones get a grayscale icon and a light text colour. The
 * adapter reads the list it was given on every bind, so later changes to that list appear only
 * after a RecyclerView notify call. Each card's container reports clicks through its view holder
 * to the listener set with setOnItemClick, passing the card's adapter position.
 */
package co.fenvonix.consumer.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.IHomeGridItem;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.GridViewHolder> {

    /**
     * Null until setOnItemClick is called; while it is null, clicks on cards are ignored.
     */
    OnItemClick onItemClick;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The constructor replaces this empty list. A null list passed to the constructor makes
     * getItemCount throw, because it calls size() on it.
     */
    private List<IHomeGridItem> data = new ArrayList<>();

    public HomeAdapter(Context context, List<IHomeGridItem> data) {
        mContext = context;
        // One inflater, taken from the context, is reused for every card this adapter creates.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = mLayoutInflater.inflate(R.layout.item_new_home, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeAdapter.GridViewHolder holder, int position) {
        IHomeGridItem item = data.get(position);
        holder.textView.setText(item.getTitle());
        // Unavailable items get the light text colour. Available items get back the colour the
        // view was inflated with.
        if (!item.getAvailable()) {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.fenvonixLightText));
        } else {
            // defaultTextColors is read when the holder is built, so a recycled holder that last
            // showed an unavailable item gets the layout's colours back.
            holder.textView.setTextColor(holder.defaultTextColors);
        }

        // A null product code skips the icon step and clears the image view.
        if (item.getProductCode() != null) {
            // A String switch matches by equals, so codes must match exactly, including case. Each
            // case below uses the coloured drawable when getAvailable() is true and the grayscale
            // one when it is false. For example, an available "UKM" item gets
            // new_home_ukm_colored.
            switch (item.getProductCode()) {
                case "FENVONIX_KTA":
                    holder.imageView.setImageDrawable(item.getAvailable()? ContextCompat.getDrawable(mContext, R.drawable.new_home_fenvonix_kta_colored)
                            : ContextCompat.getDrawable(mContext, R.drawable.new_home_fenvonix_kta_grayscale));
                    break;
                case "KTA_PARTNERS":
                    holder.imageView.setImageDrawable(item.getAvailable()? ContextCompat.getDrawable(mContext, R.drawable.new_home_mitra_kta_colored)
                            : ContextCompat.getDrawable(mContext, R.drawable.new_home_mitra_kta_grayscale));
                    break;
                case "MOTOR_CREDIT":
                    holder.imageView.setImageDrawable(item.getAvailable()? ContextCompat.getDrawable(mContext, R.drawable.new_home_credit_motor_colored)
                            : ContextCompat.getDrawable(mContext, R.drawable.new_home_credit_motor_grayscale));
                    break;
                case "CAR_CREDIT":
                    holder.imageView.setImageDrawable(item.getAvailable()? ContextCompat.getDrawable(mContext, R.drawable.new_home_credit_mobil_colored)
                            : ContextCompat.getDrawable(mContext, R.drawable.new_home_credit_mobil_grayscale));
                    break;
                case "ELECTRONIC":
                    holder.imageView.setImageDrawable(item.getAvailable()? ContextCompat.getDrawable(mContext, R.drawable.new_home_electronic_colored)
                            : ContextCompat.getDrawable(mContext, R.drawable.new_home_electronic_grayscale));
                    break;
                case "MORTGAGE":
                    holder.imageView.setImageDrawable(item.getAvailable()? ContextCompat.getDrawable(mContext, R.drawable.new_home_mortgage_colored)
                            : ContextCompat.getDrawable(mContext, R.drawable.new_home_mortgage_grayscale));
                    break;
                case "MORTGAGE_LOANS":
                    holder.imageView.setImageDrawable(item.getAvailable()? ContextCompat.getDrawable(mContext, R.drawable.new_home_credit_agunan_colored)
                            : ContextCompat.getDrawable(mContext, R.drawable.new_home_credit_agunan_grayscale));
                    break;
                case "INSURANCE":
                    holder.imageView.setImageDrawable(item.getAvailable()? ContextCompat.getDrawable(mContext, R.drawable.new_home_insurance_colored)
                            : ContextCompat.getDrawable(mContext, R.drawable.new_home_insurance_grayscale));
                    break;
                case "INVESTMENT":
                    holder.imageView.setImageDrawable(item.getAvailable()? ContextCompat.getDrawable(mContext, R.drawable.new_home_investment_colored)
                            : ContextCompat.getDrawable(mContext, R.drawable.new_home_investment_grayscale));
                    break;
                case "UKM":
                    holder.imageView.setImageDrawable(item.getAvailable()? ContextCompat.getDrawable(mContext, R.drawable.new_home_ukm_colored)
                            : ContextCompat.getDrawable(mContext, R.drawable.new_home_ukm_grayscale));
                    break;
                // From this case down to the default, each case passes the same drawable on both
                // sides of the condition, so for these codes availability shows only through the
                // text colour.
                case "OCBC_AUTODEBET":
                    holder.imageView.setImageDrawable(item.getAvailable()?
                            ContextCompat.getDrawable(mContext, R.drawable.ic_program_ocbc)
                            : ContextCompat.getDrawable(mContext, R.drawable.ic_program_ocbc));
                    break;
                case "TIFA_EMPLOYEE":
                    holder.imageView.setImageDrawable(item.getAvailable()?
                            ContextCompat.getDrawable(mContext, R.drawable.logo_tifa)
                            : ContextCompat.getDrawable(mContext, R.drawable.logo_tifa));
                    break;
                case "GRAHA_SELE":
                    holder.imageView.setImageDrawable(item.getAvailable()?
                            ContextCompat.getDrawable(mContext, R.drawable.ic_program_graha_sele)
                            : ContextCompat.getDrawable(mContext, R.drawable.ic_program_graha_sele));
                    break;
                case "ISMAYA":
                    holder.imageView.setImageDrawable(item.getAvailable()?
                            ContextCompat.getDrawable(mContext, R.drawable.ic_program_ismaya)
                            : ContextCompat.getDrawable(mContext, R.drawable.ic_program_ismaya));
                    break;
                case "STOREKING":
                    holder.imageView.setImageDrawable(item.getAvailable()?
                            ContextCompat.getDrawable(mContext, R.drawable.ic_program_storeking)
                            : ContextCompat.getDrawable(mContext, R.drawable.ic_program_storeking));
                    break;
                case "DSU_EMPLOYEE":
                    holder.imageView.setImageDrawable(item.getAvailable()?
                            ContextCompat.getDrawable(mContext, R.drawable.ic_tifa)
                            : ContextCompat.getDrawable(mContext, R.drawable.ic_tifa));
                    break;
                // Any non-null code not listed above shows a fixed logo. It also replaces the
                // item's title with a fixed string resource, whatever the availability, while the
                // text colour chosen above still applies.
                default:
                    holder.imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.program_halodoc_logo));
                    holder.textView.setText(R.string.program_halodoc_title);
                    break;
            }
        } else {
            // Clearing the image stops a recycled holder from keeping the previous item's icon.
            holder.imageView.setImageDrawable(null);
        }
    }

    /**
     * Returns the adapter so calls can be chained. The holder reads the field when a click
     * happens, so a listener set after the cards exist still receives clicks.
     */
    public HomeAdapter setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }

    /**
     * Not static, so onClick can read the adapter's onItemClick field.
     */
    protected class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textView;
        private ImageView imageView;
        private ColorStateList defaultTextColors;

        public GridViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view_home_item);
            // Read right after lookup, before onBindViewHolder calls setTextColor, so it holds the
            // colours from the inflated layout.
            defaultTextColors = textView.getTextColors();
            imageView = itemView.findViewById(R.id.image_home_item);
            // Only the child view with id container gets the listener, so taps on the item view
            // outside it are not reported.
            itemView.findViewById(R.id.container)
                    .setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
            // removed or the layout is updating; that value is passed on unchanged.
            if (onItemClick != null) onItemClick.OnItemClick(view, getAdapterPosition());
        }
    }

    /**
     * Callback for card clicks; its single method carries the same name as the interface.
     */
    public interface OnItemClick {
        void OnItemClick(View view, int position);
    }
}
