package co.fenvonix.consumer.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.GlideApp;
import co.fenvonix.consumer.common.NotificationFactory;
import co.fenvonix.consumer.models.Notification;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.fenvonix.common.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Notifications fired after the stored PREF_NOTIF_TIME are shown with a bold title.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder>
{
    private List<Notification> notificationList;
    private OnNotificationSelected onNotificationSelected;
    private long notifTime;

    private Context context = null;

    public NotificationAdapter(Context context)
    {
        this.notificationList = new ArrayList<>();
        // The preference is read once here, so later changes to it are not seen by this adapter.
        this.notifTime = PreferenceUtils.getLong("PREF_NOTIF_TIME", 0L);
        this.context = context;
    }

    @Override
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Every row uses this one layout and an ItemViewHolder, so the instanceof check in
        // onBindViewHolder always passes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_upload_document_item, parent, false);
        return new NotificationAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationHolder holder, int position)
    {
        if (holder instanceof ItemViewHolder)
        {
            Notification notification = getNotification(position);
            holder.notification = notification;
            if (notification != null)
            {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.tvTitle.setText(notification.getMessage());

                // getFireDate must not be null here, because trim runs before dateCutter's own
                // null check.
                String dateTime = notification.getFireDate().trim();

                itemViewHolder.date.setText(dateCutter(dateTime));
                // The comparison is strictly greater, so a notification fired exactly at the
                // stored time stays normal weight.
                itemViewHolder.tvTitle.setTypeface(null,
                        notification.getFireTimestamp() > notifTime ? Typeface.BOLD : Typeface.NORMAL);
                // The payment icon is the default, so PAYMENT and PAYMENT_HISTORY need no
                // assignment below. The arrow shows unless a case below hides it.
                itemViewHolder.icArrow.setVisibility(View.VISIBLE);
                int resID = R.drawable.home_payment_colored;
                switch (NotificationFactory.pageFrom(notification.getCode()))
                {
                    case LOAN:
                    case PROGRAM:
                        resID = R.drawable.home_loan_colored;
                        break;
                    case PAYMENT:
                    case PAYMENT_HISTORY:
                        break;
                    case CREDIT_RECOMMENDED:
                        resID = R.drawable.onboarding_scorecard_colored;
                        break;
                    case CREDIT_CATEGORY:
                        resID = R.drawable.home_engagement_colored;
                        break;
                    case CREDIT_FAVORITES:
                        resID = R.drawable.engagement_customerfavourite_colored;
                        break;
                    case CREDIT_NETWORK:
                        resID = R.drawable.engagement_network_colored;
                        break;
                    case DOCUMENT:
                        resID = R.drawable.engagement_uploaddocument_colored;
                        break;
                    case HOME:
                        resID = R.drawable.engagement_cashback_colored;
                        break;

                    case SUPPORT:
                        resID = R.drawable.home_support_colored;
                        break;
                    case SUPPORT_CHAT:
                        resID = R.drawable.ic_notification_chat;
                        break;
                    case VIDEO_CALL:
                        // The arrow is hidden for video calls and, in the default branch, for
                        // unknown codes.
                        itemViewHolder.icArrow.setVisibility(View.GONE);
                        resID = R.drawable.ic_notification_video;
                        break;
                    case CONTEST:
                        resID = R.drawable.contest_notification;
                        break;
                    default:
                        itemViewHolder.icArrow.setVisibility(View.GONE);
                        resID = R.drawable.ic_notification_unknown;
                        break;
                }

                // Without a context no icon is requested, and the image view keeps whatever it
                // showed before.
                if (context != null)
                {
                    RequestOptions requestOptions = new RequestOptions()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);

                    GlideApp.with(context)
                            .asBitmap()
                            .apply(requestOptions)
                            .load(resID)
                            .transition(BitmapTransitionOptions.withCrossFade())
                            .into(itemViewHolder.imageView);
                }
            }
        }
    }

    /**
     * Drops the last space and everything after it, so "x y z" becomes "x y". Null, empty or
     * space-free input gives "".
     */
    private String dateCutter(String dateTime)
    {
        String value = "";
        if (dateTime != null && dateTime.length() > 0)
        {
            int index = dateTime.lastIndexOf(" ");
            if (index != -1)
            {
                value = dateTime.substring(0, index);
            }
        }
        return value;
    }

    private Notification getNotification(int position)
    {
        return notificationList.get(position);
    }

    @Override
    public int getItemCount()
    {
        return this.notificationList.size();
    }

    public void setNotifications(List<Notification> notificationList)
    {
        // Newest first. Collections.sort works in place, so the caller's list is reordered as well.
        Collections.sort(notificationList, (notificationO1, notificationO2) ->
        {
            return Long.compare(notificationO2.getFireTimestamp(), notificationO1.getFireTimestamp());
        });

        // The adapter keeps its own list; the caller's sorted list is copied into it.
        this.notificationList.clear();
        this.notificationList.addAll(notificationList);

        PreferenceUtils.getLong("PREF_NOTIF_TIME", 0L);
        for (int i = 0; i < this.notificationList.size(); i++)
        {
            this.notificationList.get(i).getFireTimestamp();
        }
    }

    public void setOnNotificationSelected(OnNotificationSelected onNotificationSelected)
    {
        this.onNotificationSelected = onNotificationSelected;
    }

    @Override
    public int getItemViewType(int position)
    {
        return 1;
    }

    /**
     * The high max-line count lets long messages wrap instead of being cut short.
     */
    class NotificationHolder extends RecyclerView.ViewHolder
    {
        TextView tvTitle;
        Notification notification;

        NotificationHolder(View itemView)
        {
            super(itemView);

            this.tvTitle = itemView.findViewById(R.id.tv_title);
            this.tvTitle.setMaxLines(100);
        }
    }

    /**
     * The listener is attached once per holder and reads the notification field when clicked, so
     * it always uses the item bound most recently.
     */
    private class ItemViewHolder extends NotificationHolder implements View.OnClickListener
    {
        ImageView imageView;
        ImageView icArrow;
        TextView date;

        ItemViewHolder(View itemView)
        {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.img_icon);
            this.icArrow = itemView.findViewById(R.id.ic_right);
            this.date = itemView.findViewById(R.id.tv_date);
            this.date.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            if (onNotificationSelected != null)
            {
                // The callback may be unset; the title is set back to normal weight either way.
                onNotificationSelected.onErrorNotificationSelected(notification);
            }
            // Only the view changes; the stored PREF_NOTIF_TIME is left as it is.
            tvTitle.setTypeface(null, Typeface.NORMAL);
        }
    }

    public interface OnNotificationSelected
    {
        void onErrorNotificationSelected(Notification notification);
    }
}
