/*
 * Asks NotificationApi for the first page of notifications and moves the view through its loading,
 * list, empty and retry states. The view is held weakly, so each callback fetches it again and
 * does nothing once the view is gone. The request keeps running either way.
 */
package co.fenvonix.consumer.presenters;

import android.content.Context;

import co.fenvonix.consumer.models.Notification;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.api.NotificationApi;
import co.fenvonix.consumer.ui.base.BaseActivityView;
import co.fenvonix.consumer.ui.base.BasePresenter;
import co.fenvonix.consumer.ui.custom.AlertView;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;

/**
 * Loads the notification list: the same first page of 50 that the home badge counts.
 */
public class NotificationPresenter implements BasePresenter {
    /**
     * The reference is weak so that a pending request does not keep the screen alive, and it is
     * read again before every use.
     */
    private WeakReference<NotificationView> mView;
    private final NotificationApi provider;

    public NotificationPresenter(Context context, NotificationView view, NotificationApi provider) {
        mView = new WeakReference<>(view);
        this.provider = provider;
    }

    /**
     * An empty list shows the empty state; a failure offers a retry with the server's message.
     */
    public void getNotifications() {
        final NotificationView view = mView.get();
        if (view == null) { return; }
        view.show(true);
        // The request uses offset 0 and limit 50. This presenter asks for no further page, so
        // notifications beyond the first 50 do not appear here.
        provider.getNotifications(0, 50).enqueue(new FenvonixCallbackV2<List<Notification>>(mView) {
            @Override
            public void onSuccess(List<Notification> notifications) {
                // The view is read again from the weak reference, since the screen may have closed
                // while the request ran.
                final NotificationView view = NotificationPresenter.this.mView.get();
                if (view == null) { return; }
                view.show(false);
                // A null list is treated like an empty one, so both reach showSuccess rather than
                // setNotifications.
                if (notifications == null || notifications.isEmpty()) {
                    view.showSuccess();
                } else {
                    view.setNotifications(notifications);
                }
            }

            @Override
            public void onFail(Call call, FenvonixException e) {
                final NotificationView view = NotificationPresenter.this.mView.get();
                if (view == null) { return; }
                view.show(false);
                view.showRetry(e.getErrorMessage());
            }
        });
    }

    public interface NotificationView extends BaseActivityView {
        void setNotifications(List<Notification> notifications);
        void showSuccess();
        void showRetry(String message);
        void show(AlertView.AlertType type, String message);
    }
}
