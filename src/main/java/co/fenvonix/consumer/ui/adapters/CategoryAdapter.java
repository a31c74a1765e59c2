/*
 * Shows HomeItem entries as a grid of title-and-icon cells inflated from item_category. A click on
 * a cell's container view goes through GridViewHolder to the one listener set with setOnItemClick,
 * together with the holder's current adapter position. The adapter keeps a reference to the passed
 * list, not a copy.
 */
package co.fenvonix.consumer.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.HomeItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.GridViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<HomeItem> data = new ArrayList<>();
    /**
     * Read at click time, so a listener set after holders exist still gets clicks; while it is
     * null, clicks are ignored.
     */
    OnItemClick onItemClick;

    public CategoryAdapter(Context context, List<HomeItem> data) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
    }

    protected class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView textView;
        private int width;
        private ImageView imageView;

        public GridViewHolder(View itemView, int width) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view_home_item);
            imageView = itemView.findViewById(R.id.image_home_item);
            // Only the view with id container gets the click listener.
            itemView.findViewById(R.id.container).setOnClickListener(this);
            this.width = width;
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                // getAdapterPosition can be NO_POSITION (-1) while the layout is updating, and it
                // is passed on unchanged.
                onItemClick.OnItemClick(v, getAdapterPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_category, parent, false);
        // A third of the parent's measured width, e.g. 1080 px gives 360. It is stored in the
        // holder but not applied to the view here.
        int width = parent.getMeasuredWidth() / 3;
        return new GridViewHolder(view, width);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        HomeItem item = data.get(position);
        holder.textView.setText(item.getTitle());
        holder.imageView.setImageDrawable(item.getColored());
    }

    public CategoryAdapter setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
        // Returns this so the call can be chained after construction.
        return this;
    }

    public interface OnItemClick {
        void OnItemClick(View view, int position);
    }
}
