/*
 * Shows three or four summary cards from a single HomeSummary. Position 0 shows the scorecard's
 * score and type, and position 3 shows the days left in the contest. Positions 1 and 2 keep the
 * text they were inflated with. The fourth card exists only when the summary has a contest, which
 * getItemCount checks.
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
import co.fenvonix.consumer.models.HomeSummary;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class HomeTopAdapter extends RecyclerView.Adapter<HomeTopAdapter.HomeViewHolder> {
    private Context context;
    private HomeSummary homeSummary;

    public HomeTopAdapter(Context context, HomeSummary homeSummary) {
        this.context = context;
        this.homeSummary = homeSummary;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_home_top, parent, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        switch (position){
            case 0:
                // Appending an empty string turns the score into text, so the CharSequence
                // overload of setText runs rather than the int overload that takes a string
                // resource id.
                holder.tvScore.setText(homeSummary.getScorecard().getScore()+"");
                holder.tvDescription.setText(homeSummary.getScorecard().getType());
                holder.tvBottom.setText(context.getString(R.string.action_go_to_credit));
                break;
            // Positions 1 and 2 set no text, so their views keep what the layout or an earlier
            // bind left in them.
            case 1:
                break;
            case 2:
                break;
            case 3:
                // getEndAt() is treated as epoch milliseconds by getDay.
                holder.tvScore.setText(getDay(homeSummary.getContest().getEndAt())+"");
                holder.tvDescription.setText("Days Left");
                holder.tvBottom.setText(context.getString(R.string.contest_answer));
                break;
        }
    }

    /**
     * The time left until the given instant is measured against the current Calendar time, and the
     * number of whole days in it is returned.
     */
    private int getDay(long time) {
        Calendar calendar = Calendar.getInstance();
        // For example, an end 36 hours ahead gives 129,600,000 ms, which toDays truncates to 1. An
        // end 12 hours in the past gives -43,200,000 ms, which truncates toward zero to 0.
        long differential = time - calendar.getTimeInMillis();
        return (int) TimeUnit.MILLISECONDS.toDays(differential);
    }

    /**
     * Three cards, and a fourth for the contest when the summary holds one.
     */
    @Override
    public int getItemCount() {
        // homeSummary must not be null; it is read here before any card is bound.
        return homeSummary.getContest() != null ? 4 : 3;
    }

    class HomeViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTop;
        TextView tvScore, tvDescription, tvBottom;

        HomeViewHolder(View itemView) {
            super(itemView);
            ivTop = itemView.findViewById(R.id.ivTop);
            tvScore = itemView.findViewById(R.id.tvScore);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvBottom = itemView.findViewById(R.id.tvBottom);
        }
    }
}
