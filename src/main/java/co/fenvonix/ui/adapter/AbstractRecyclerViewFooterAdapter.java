/*
 * Drives a RecyclerView from a list in which a null entry stands for a progress footer, and asks
 * for the next page when the user scrolls near the end. The constructor attaches a scroll
 * listener, but only when the layout manager is a LinearLayoutManager. onScrolled appends a null
 * footer entry and sets loading once the last rows come into view. onScrollStateChanged then calls
 * the load-more listener when scrolling goes idle while loading is set. Subclasses create and bind
 * ordinary rows; the footer view is inflated here, and removeItem(null) takes it out again.
 */
package co.fenvonix.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import co.fenvonix.ui.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRecyclerViewFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> dataSet;

    /**
     * Number of rows before the end of the list at which the next page is requested.
     */
    private final int VISIBLE_THRESHOLD = 2;
    private int visibleItemCount ;
    private int totalItemCount ;
    private int firstVisibleItem ;
    /**
     * First visible position from the previous onScrolled call. A footer is added only when this
     * differs from the current one, so repeated callbacks at the same position add nothing.
     */
    private int prevfirstVisibleItem ;
    private  final int ITEM_VIEW_TYPE_BASIC = 0;
    private  final int ITEM_VIEW_TYPE_FOOTER = 1;
    /**
     * Item count seen when loading was last cleared; a larger count seen while loading clears the
     * flag again.
     */
    private int previousTotal = 0;
    /**
     * Starts true, so the first idle scroll state calls onLoadMore before any footer has been
     * added.
     */
    private boolean loading = true;
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
    /**
     * Minimum item count before paging can start. With the default of 10, a list of 9 rows never
     * gets a footer.
     */
    private int numberItemFirstPage=10;
    public AbstractRecyclerViewFooterAdapter(RecyclerView recyclerView,
                                             final List<T> dataSet,
                                             final OnLoadMoreListener onLoadMoreListener){
        this.dataSet = dataSet;
        // With any other layout manager no listener is added, so the adapter never pages.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        RecyclerView.OnScrollListener externalListener;
                        boolean pauseOnScroll = true;
                        boolean pauseOnSettling = true;
                        boolean isOptimizedEnabled = true;
                        private boolean stopped = false;
                        @Override
                        public void onScrollStateChanged(RecyclerView view, int scrollState) {
                            super.onScrollStateChanged(view, scrollState);
                            // On idle while loading, the listener is called and previousTotal
                            // drops to 0, so the next onScrolled with any items clears loading.
                            if(scrollState == recyclerView.SCROLL_STATE_IDLE){
                                if (loading) {
                                    if (onLoadMoreListener!=null){
                                        onLoadMoreListener.onLoadMore();
                                    }
                                    previousTotal = 0;
                                }
                            }

                            if (isOptimizedEnabled) {
                                Log.v("SCR" , "onScrollStateChanged");
                                switch (scrollState) {
                                    case RecyclerView.SCROLL_STATE_IDLE:
                                        Log.d("SCR" , "onScrollStateChanged :  + SCROLL_STATE_IDLE");
                                        stopped=false;
                                        break;
                                    case RecyclerView.SCROLL_STATE_DRAGGING:
                                        Log.d("SCR" , "onScrollStateChanged :  + SCROLL_STATE_DRAGGING");
                                        if (pauseOnScroll) {
                                            stopped=true;
                                        } else {
                                            if (stopped) {
                                                stopped=false;
                                            }
                                        }
                                        break;

                                    case RecyclerView.SCROLL_STATE_SETTLING:
                                        Log.d("SCR" , "onScrollStateChanged :  + SCROLL_STATE_SETTLING");
                                        if (pauseOnSettling) {
                                            stopped=true;
                                        } else {
                                            if (stopped) {
                                                stopped=false;
                                            }
                                        }
                                        break;
                                }
                                // Forwarding to externalListener happens only while
                                // isOptimizedEnabled is true.
                                if (externalListener != null) {
                                    externalListener.onScrollStateChanged(view, scrollState);
                                }
                            }
                        }
                        @Override
                        public void onScrolled(RecyclerView view, int dx, int dy) {
                            // Counts come from the layout manager, so totalItemCount includes a
                            // footer entry if one is present.
                            totalItemCount = linearLayoutManager.getItemCount();
                            visibleItemCount = linearLayoutManager.getChildCount();
                            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();


                            // Example: previousTotal 0 and totalItemCount 10 set loading to false
                            // and previousTotal to 10.
                            if (loading) {
                                if (totalItemCount > previousTotal) {
                                    loading = false;
                                    previousTotal = totalItemCount;
                                }
                            }


                            // Example: 10 items, 5 visible, first visible at 3 gives 10-5=5 <=
                            // 3+2=5, so the test passes. It also needs a downward scroll (dy > 0),
                            // at least numberItemFirstPage items, and a changed first position.
                            if (!loading
                                    && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD) &&
                                    dy > 0 && totalItemCount >= numberItemFirstPage && firstVisibleItem!=prevfirstVisibleItem) {
                                // a null entry shows the progress footer
                                addItem(null);
                                // Setting loading here makes the next idle scroll state call
                                // onLoadMore.
                                loading = true;
                            }
                            prevfirstVisibleItem = firstVisibleItem;

                            if (isOptimizedEnabled) {
                                Log.i("SCR" , "onScrolled + dx:" + dx + "  dy:" + dy);
                                if (externalListener != null) {
                                    externalListener.onScrolled(view, dx, dy);
                                }
                            }
                        }
                    });
        }
    }

    public int getFirstVisibleItem(){
        return firstVisibleItem;
    }


    /**
     * Clears the paging counters and sets loading, so paging starts over. The list is cleared in
     * place, so a list passed to the constructor is emptied too.
     */
    public void resetItems(@NonNull List<T> items){
        loading = true;
        firstVisibleItem = 0;
        visibleItemCount = 0;
        totalItemCount = 0;
        previousTotal = 0;
        if(dataSet != null ){
            dataSet.clear();
        }
        addItems(items);
    }
    /**
     * Replaces the list with a new ArrayList holding the items, so later edits leave the caller's
     * list alone. The paging state is not reset.
     */
    public void setItems(@NonNull List<T> items){
        dataSet = new ArrayList<T>();
        dataSet.addAll(items);
        notifyDataSetChanged();
    }
    public void addItems(@NonNull List<T> items){
        if(dataSet == null ){
            dataSet = new ArrayList<T>();
        }
        dataSet.addAll(items);
        notifyDataSetChanged();
    }
    /**
     * Entries equal to one already present are skipped, so at most one null footer can exist at a
     * time.
     */
    public void addItem(T data){
        if(dataSet == null ){
            dataSet = new ArrayList<T>();
        }
        if (!dataSet.contains(data)){
            dataSet.add(data);
            notifyItemInserted(dataSet.size() - 1);
        }

    }
    /**
     * Removes the first entry equal to data, and a null removes the footer. An absent value
     * changes nothing.
     */
    public void removeItem(T data){
        int position= dataSet.indexOf(data);
        if (position != -1){
            dataSet.remove(position);
            notifyItemRemoved(position);
        }
    }
    /**
     * Throws for a footer position because that entry is null. An index out of range throws from
     * List.get.
     */
    public T getItem(int position){

        if(dataSet == null || dataSet.get(position) == null){
            throw new IllegalArgumentException("Item with index " + position
                    + " doesn't exist, dataSet is " + dataSet);
        }
        return dataSet.get(position);
    }
    public List<T> getDataSet(){
        return dataSet;
    }

    @Override
    public int getItemViewType(int position){
        // Null entries are the progress footer.
        return dataSet.get(position) != null ? ITEM_VIEW_TYPE_BASIC : ITEM_VIEW_TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Store and recycle identical item views as the RecyclerView scrolls
     * to avoid creating a new view every time a new list item is needed.
     * You only need enough list items to fill the screen.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: 0 for a data row and 1 for the null footer.
        switch (viewType) {
            case ITEM_VIEW_TYPE_BASIC:
                return onCreateBasicItemViewHolder(parent, viewType);
            case ITEM_VIEW_TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, viewType);
            default:
                throw new IllegalStateException("Invalid type, this type ot items " + viewType + " can't be handled");
        }
    }

    public abstract RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType);
    /**
     *  Given object item we populate the view's fields and
     * items have been view recycled as we scroll.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The view type is worked out again from the entry at this position, so footer holders
        // always reach onBindFooterView.
        int viewType = getItemViewType(position);
        if(viewType == ITEM_VIEW_TYPE_BASIC) {
            onBindBasicItemView(holder, position);
        }else{
            onBindFooterView(holder, position);
        }
    }

    public abstract void onBindBasicItemView(RecyclerView.ViewHolder holder, int position);

    /**
     * Sets numberItemFirstPage, the item count below which scrolling never adds a footer.
     */
    public void setIgnoreLoadingFirstItem(int pagesize){
        numberItemFirstPage = pagesize;
    }

    /**
     * Footer Item
     */

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached to parent because RecyclerView adds holder views itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
        return new ProgressViewHolder(v);
    }

    /**
     * Casts the holder, so an override of onCreateFooterViewHolder must still return a
     * ProgressViewHolder.
     */
    public void onBindFooterView(RecyclerView.ViewHolder holder, int position) {
        ProgressViewHolder progressViewHolder=(ProgressViewHolder)holder;
        progressViewHolder.progressBar.setIndeterminate(true);
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            // Stays null if the inflated layout has no footer_progressbar view.
            progressBar = (ProgressBar) v.findViewById(R.id.footer_progressbar);
        }
    }

}
