/*
 * Shows a list of Agent rows. The base adapter inflates item_agent for each row, and getViewHolder
 * wraps it in an AgentHolder whose fields ButterKnife fills. onBindInstanceItemView copies one
 * agent's name, distance, address and phone into that holder and starts an asynchronous avatar
 * load. Rows can open details but are never deletable. The context and item list come from
 * AbstractRecycleViewAdapter.
 */
package co.fenvonix.consumer.ui.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.GlideApp;
import co.fenvonix.consumer.models.Agent;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

public class AgentListAdapter extends AbstractRecycleViewAdapter<Agent> {


    public AgentListAdapter(Activity activity, List<Agent> elements) {
        super(activity, elements);
    }

    public AgentListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseViewHolder getViewHolder(View view, int viewType) {
        return new AgentHolder(view);
    }

    @Override
    public boolean canShowDetail() {
        return true;
    }

    @Override
    protected int getContentLayout(int viewType) {
        return R.layout.item_agent;
    }

    @Override
    public void onBindInstanceItemView(RecyclerView.ViewHolder holder, final int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof AgentHolder) {
            Agent currentAgent = getItem(position);

            AgentHolder agentHolder = ((AgentHolder) holder);
            agentHolder.tvAgentName.setText(currentAgent.getFullName());
            agentHolder.tvDistance.setText(currentAgent.getDisplayDistance());
            agentHolder.tvAddress.setText(currentAgent.getAddress());
            agentHolder.tvPhone.setText(currentAgent.getPhoneNumber());
            // The divider is made visible only for rows after the first, and hidden on the first
            // row so a recycled view does not keep it.
            if (position != 0)
                agentHolder.divider.setVisibility(View.VISIBLE);
            else
                agentHolder.divider.setVisibility(View.GONE);
            // centerCrop scales the picture to fill the view, and the placeholder avatar shows
            // while the load is running.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.centerCrop()
                    .placeholder(R.drawable.home_defaultavatar_colored);
            GlideApp.with(context)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(currentAgent.getAvatar())
                    .into(new BitmapImageViewTarget(agentHolder.avatar) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ((AgentHolder) holder).avatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    @Override
    public boolean canDelete(int position) {
        // Agents can never be deleted, whatever the position.
        return false;
    }

    class AgentHolder extends BaseViewHolder {

        @BindView(R.id.tvAgentName)
        TextView tvAgentName;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvPhone)
        TextView tvPhone;
        @BindView(R.id.divider)
        View divider;

        public AgentHolder(View view) {
            super(view);
            // Binding in the constructor fills the @BindView fields once per holder, so recycled
            // holders reuse them on every later bind.
            ButterKnife.bind(this, view);
        }
    }
}
