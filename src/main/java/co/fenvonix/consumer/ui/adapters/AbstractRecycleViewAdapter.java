/*
 * Base RecyclerView adapter whose rows can be removed. onCreateViewHolder inflates a shared row
 * layout, then the subclass's content layout inside its flRoot frame, and the subclass wraps the
 * row in a BaseViewHolder. onBindViewHolder stores the item in the holder and sets the remove
 * button before the subclass binds its own views. The holder handles clicks itself: the remove
 * button takes the item out of the list before telling the listener, and a row click reports the
 * item only when the subclass allows detail.
 */
package co.fenvonix.consumer.ui.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.fenvonix.consumer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are a base layout (a flRoot frame and a button_remove) with the subclass's
 * content layout inflated into flRoot. The list passed in is kept, not copied, so the caller's
 * later changes show after notifyDataSetChanged.
 */
public abstract class AbstractRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Activity context;
    private List<T> items;
    private OnRecycleViewClick onActionClick;

    /**
     * removeItem calls remove on this list, so a list that cannot be changed would throw there.
     */
    public AbstractRecycleViewAdapter(Activity context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public AbstractRecycleViewAdapter(Activity context) {
        // Starts with an empty ArrayList, so removal works out of the box.
        this(context, new ArrayList<>());
    }

    public interface OnRecycleViewClick {
        void onRemoveClick(Object item);

        void onShowDetailClick(Object item);
    }

    /**
     * Must return a BaseViewHolder or a subclass, since onBindViewHolder casts every holder to it.
     */
    protected abstract BaseViewHolder getViewHolder(View view, int viewType);

    protected abstract int getContentLayout(int viewType);

    public abstract void onBindInstanceItemView(RecyclerView.ViewHolder holder, int position);

    /**
     * Whether a row click reports the row's item through onShowDetailClick.
     */
    public abstract boolean canShowDetail();

    /**
     * Whether the row at this position shows its remove button.
     */
    public abstract boolean canDelete(int position);

    protected int getBaseContentLayout() {
        return R.layout.layout_base_recycle_view_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(getBaseContentLayout(), parent, false);
        // attachToRoot true puts the content inside flRoot, so the base layout must contain a
        // FrameLayout with that id.
        inflater.inflate(getContentLayout(viewType), (FrameLayout) view.findViewById(R.id.flRoot), true);
        return getViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // Stored before the subclass binds, so clicks always act on the item of the latest bind.
        baseViewHolder.item = getItem(position);
        baseViewHolder.button_remove.setVisibility(canDelete(position) ? View.VISIBLE : View.GONE);
        onBindInstanceItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // indexOf uses equals, so the first equal item goes; an item not in the list changes
        // nothing and triggers no refresh.
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            // The whole list is refreshed, not only the removed row.
            notifyDataSetChanged();
        }
    }

    public void setOnActionClick(OnRecycleViewClick onActionClick) {
        this.onActionClick = onActionClick;
    }

    /**
     * The row and its remove button both report here. item is the row's item from the last bind.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected T item;
        protected FrameLayout flRoot;
        protected View button_remove;

        public BaseViewHolder(View itemView) {
            super(itemView);
            flRoot = itemView.findViewById(R.id.flRoot);
            button_remove = itemView.findViewById(R.id.button_remove);
            itemView.setOnClickListener(this);
            button_remove.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.button_remove) {
                // Removal comes first, so onRemoveClick sees the list already without the item.
                removeItem(item);
                if (onActionClick != null) {
                    onActionClick.onRemoveClick(item);
                }
            } else if (canShowDetail() && onActionClick != null) {
                onActionClick.onShowDetailClick(item);
            }
        }
    }
}
