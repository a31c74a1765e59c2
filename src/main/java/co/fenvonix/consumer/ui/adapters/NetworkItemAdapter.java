/*
 * Shows a list of network entries, each with the friend's name, the relationship with only its
 * first letter in upper case, and an avatar and reinvite button chosen by the entry's status.
 * Remote avatars are loaded as bitmaps through GlideApp and drawn as circles over a
 * status-specific placeholder. The list comes from setData, and the reinvite listener from
 * setCallback. The view holder's reInvite passes the entry at the holder's position to that
 * listener.
 */
package co.fenvonix.consumer.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.GlideApp;
import co.fenvonix.consumer.models.Network;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import timber.log.Timber;

public class NetworkItemAdapter extends RecyclerView.Adapter<NetworkItemAdapter.NetWorkItemViewHolder> {
    private Context context;
    private NetworkCallback callback;
    /**
     * Null until setData is called, and getItemCount reports 0 meanwhile.
     */
    private List<Network> data;

    public NetworkItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public NetWorkItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_network_item, parent, false);
        return new NetWorkItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NetWorkItemViewHolder holder, int position) {
        Network item = data.get(position);
        holder.name.setText(item.getFriendName());
        // For example, "SIBLING" becomes "sibling" and then "Sibling". If getRelationship returns
        // null or an empty string, the thrown exception is logged and the view shows whatever
        // value relationship held when the exception was thrown.
        String relationship=null;
        try {
            relationship = item.getRelationship().toLowerCase();
            relationship = relationship.substring(0,1).toUpperCase()+relationship.substring(1);
        } catch (Exception e) {
            Timber.e(e);
        }
        holder.status.setText(relationship);
        // Reset before the switch so a recycled holder never keeps a visible reinvite button from
        // its previous item.
        holder.imgReinvite.setVisibility(View.GONE);
        // Clearing cancels any pending load for this view, so a late result for the previous item
        // is not drawn into this row.
        GlideApp.with(context).clear(holder.imgAvatar);
        // getStatus must not return null, since a switch on a null String throws
        // NullPointerException.
        switch (item.getStatus()) {
            case "REINVITED":
                holder.imgReinvite.setVisibility(View.VISIBLE);
                // The placeholder is set at once, so the row shows an avatar while a remote load
                // runs or when there is no URL.
                holder.imgAvatar.setImageResource(R.drawable.engagement_avatarunregistered_colored);
                break;
            case "INVITED":
                holder.imgReinvite.setVisibility(View.VISIBLE);
                holder.imgAvatar.setImageResource(R.drawable.engagement_avatarunregistered_colored);
                // isEmpty is true for both null and "", so either one skips the remote load.
                if (!TextUtils.isEmpty(item.getFriendAvatarUrl())) {
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.engagement_avatarunregistered_colored);

                    GlideApp.with(context)
                            .asBitmap()
                            .apply(options)
                            .load(item.getFriendAvatarUrl())
                            .into(new BitmapImageViewTarget(holder.imgAvatar) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    holder.imgAvatar.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
                break;
            // Both statuses fall through to the same branch, with no reinvite button and the
            // normal avatar placeholder.
            case "REGISTERED":
            case "VERIFIED":
                holder.imgReinvite.setVisibility(View.GONE);
                holder.imgAvatar.setImageResource(R.drawable.engagement_avatarnormal_colored);
                if (!TextUtils.isEmpty(item.getFriendAvatarUrl())) {
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.engagement_avatarnormal_colored);

                    GlideApp.with(context)
                            .asBitmap()
                            .apply(options)
                            .load(item.getFriendAvatarUrl())
                            .into(new BitmapImageViewTarget(holder.imgAvatar) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    holder.imgAvatar.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                }
                break;
            // Any status not listed above shows the unregistered avatar and no reinvite button.
            default:
                holder.imgReinvite.setVisibility(View.GONE);
                holder.imgAvatar.setImageResource(R.drawable.engagement_avatarunregistered_colored);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data == null? 0:data.size();
    }

    /**
     * No notify call is made here; the caller must refresh the RecyclerView after changing the
     * list.
     */
    public void setData(List<Network> data){
        this.data = data;
    }

    /**
     * Returns the adapter so calls can be chained.
     */
    public NetworkItemAdapter setCallback(NetworkCallback callback){
        this.callback = callback;
        return this;
    }

    class NetWorkItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.image_avatar)
        ImageView imgAvatar;
        @BindView(R.id.image_reinvite)
        ImageView imgReinvite;

        NetWorkItemViewHolder(View view) {
            super(view);
            // Fills the annotated fields and links the reinvite click to reInvite through the
            // binding class for this holder.
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.image_reinvite)
        void reInvite() {
            if (callback != null) {
                try {
                    // If getAdapterPosition returns NO_POSITION (-1), data.get throws; that
                    // exception, like any other from the callback, is logged and not rethrown.
                    callback.reInvite(data.get(getAdapterPosition()));
                } catch (Exception e){
                    Timber.e(e);
                }
            }
        }
    }

    public interface NetworkCallback {
        void reInvite(Network selectedNetwork);
    }
}
