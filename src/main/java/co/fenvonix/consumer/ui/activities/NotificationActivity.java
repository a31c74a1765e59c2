/*
 * Shows the user's notification list and answers pushed chat and video-call requests with a
 * one-button dialog. The presenter fetches notifications and reports back through the view
 * methods. setNotifications fills the list, showSuccess shows the empty state, and the show and
 * showRetry methods put messages on the alert view, and a click on that view fetches again. Events
 * arrive on the main thread, reload the list and may open a dialog. A video-call dialog is closed
 * by a 60-second countdown that runs on the shared handler, runnable and timeLeft; onStop pauses
 * it and onStart resumes it.
 */
package co.fenvonix.consumer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.models.Notification;
import co.fenvonix.consumer.models.NotificationEvent;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.NotificationApi;
import co.fenvonix.consumer.presenters.NotificationPresenter;
import co.fenvonix.consumer.ui.adapters.NotificationAdapter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.dialog.RoundedDialog;
import co.fenvonix.ui.dialog.RoundedOkDialog;

import com.livechatinc.inappchat.ChatWindowActivity;
import com.fenvonix.common.PreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationActivity extends BaseActivity implements NotificationPresenter.NotificationView {

    private NotificationPresenter presenter;
    /**
     * The adapter is handed this list; setNotifications replaces its contents, not the list
     * itself, so the adapter keeps the same reference.
     */
    private List<Notification> notificationList;
    private NotificationAdapter adapter;
    @BindView(R.id.alert_view)
    AlertView alertView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Holds the one dialog on screen; each new chat or video-call dialog replaces it, and the
     * countdown dismisses whatever it holds at that moment.
     */
    private RoundedOkDialog dialog;
    Handler handler ;
    /**
     * Milliseconds left in the video-call countdown; zero or less means no countdown is pending.
     */
    int timeLeft ;

    public NotificationActivity() {
        notificationList = new ArrayList<>();
        handler = new Handler();
    }

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int containerId) {
        // Binding must come first, because the setup below and the presenter's callbacks use
        // alertView and recyclerView.
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.home_menu_notification));
        presenter = new NotificationPresenter(this, this, ServiceHelper.createService(NotificationApi.class));
        recyclerView.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        adapter = new NotificationAdapter(this);
        // Tapping a video-call request notification does nothing here; a notification with any
        // other code is wrapped in a NotificationEvent and passed to navigateTo.
        adapter.setOnNotificationSelected(notification -> {
            if (!notification.getCode().equals("REQUEST_CHAT_VIDEO"))
                navigateTo(new NotificationEvent(notification), false);
        });

        recyclerView.setAdapter(adapter);

        final DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(recyclerView.getContext(),
                        layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);


        // First load; a click on the alert view and each incoming event run it again.
        presenter.getNotifications();


    }

    @OnClick(R.id.alert_view)
    public void retry(View v){
        presenter.getNotifications();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onNotificationEvent(NotificationEvent event) {
        // Every event reloads the list first, whatever its code; only REQUEST_CHAT_VIDEO and
        // REQUEST_CHAT also open a dialog, and other codes only reload.
        presenter.getNotifications();
        if (event.getEventCode().equals("REQUEST_CHAT_VIDEO")) {
            showVideoCallDialog(event.getMessage(), event.getMap());

        }else
        if (event.getEventCode().equals("REQUEST_CHAT")) {
            showChatDialog(event.getMessage() );

        }
    }


    private void showChatDialog(String message) {
        // A dialog still on screen is dismissed and a new one is built with this message. A
        // video-call countdown still running is stopped, so it doesn't close this dialog.
        if (dialog != null)
            dialog.dismiss();
        handler.removeCallbacks(runnable);
        timeLeft = 0;
        dialog = new RoundedOkDialog( message);
        dialog.setRoundedDialogCallback(new RoundedDialog.RoundedDialogCallback() {
            @Override
            public void onFirstButtonClicked(Object data) {

                // Opens the support screen with chat forced on, unless getActivity() already
                // reports a chat window.
                if (!(getActivity() instanceof ChatWindowActivity) ){
                    Intent intent = new Intent(NotificationActivity.this, SupportActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXTRA_FORCE_CHAT" , true);
                    startActivity(intent);
                }
            }

            @Override
            public void onSecondButtonClicked(Object data) {

            }
        }).show(getSupportFragmentManager(), "");
    }


    private void showVideoCallDialog(final String message, final Map<String, String> map) {
        // Same rule as the chat dialog: a new dialog is built with this message.
        if (dialog != null)
            dialog.dismiss();
        dialog  = new RoundedOkDialog( message);
        dialog.setRoundedDialogCallback(new RoundedDialog.RoundedDialogCallback() {
            @Override
            public void onFirstButtonClicked(Object data) {

                // Starts the video call with the channelId and dynamicKey values from the event
                // map, unless getActivity() already reports the video-call screen.
                if (!(getActivity() instanceof VideoCallActivity) ){
                    Intent intent = new Intent(NotificationActivity.this, VideoCallActivity.class);
                    intent.putExtra("EXTRA_FORCE_LOCK", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("VIDEO_CALL_CHANEL",  map.get("channelId"));
                    intent.putExtra("VIDEO_CALL_KEY", map.get("dynamicKey"));
                    startActivity(intent);
                }
            }

            @Override
            public void onSecondButtonClicked(Object data) {

            }
        }).show(getSupportFragmentManager(), "");

        // Started once the dialog is shown, so a request left unanswered closes itself after 60
        // seconds.
        countDownLeft(60);
    }


    /**
     * Example: countDownLeft(60) sets timeLeft to 60000. Pending ticks are removed first, so a
     * second call never runs two tick chains at once, which would make the time run out twice as
     * fast.
     */
    private void countDownLeft(int time) {
        timeLeft = time*1000;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }



    // Ticks once a second and dismisses the dialog when the time is up
    final Runnable runnable = new Runnable() {
        public void run() {
            // Each tick takes 1000 ms off. Starting from 60000, the 60th tick reaches 0, dismisses
            // the dialog and stops rescheduling.
            timeLeft -= 1000;
            if (timeLeft <= 0) {
                if (dialog != null)
                    dialog.dismiss();
            } else
                handler.postDelayed(this, 1000);
        }
    };

    // The countdown pauses while the screen is stopped and goes on when it starts again.
    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only a countdown that was left unfinished. timeLeft keeps its value across the
        // stop, so the remaining seconds carry on.
        if (timeLeft > 0 && dialog != null)
            handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the callback freezes timeLeft, so no tick dismisses the dialog while the screen
        // is stopped.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void show(boolean show) {
        alertView.show(show);
    }

    @Override
    public void show(String message) {
        alertView.show(AlertView.AlertType.ERROR, message);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    public void setNotifications(List<Notification> notifications) {
        // A list result undoes the GONE state that showSuccess sets.
        recyclerView.setVisibility(View.VISIBLE);
        notificationList.clear();
        notificationList.addAll(notifications);
        adapter.setNotifications(notificationList);
        adapter.notifyDataSetChanged();
        // Stores the current wall-clock time in milliseconds under PREF_NOTIF_TIME after each
        // successful load.
        PreferenceUtils.saveLong("PREF_NOTIF_TIME", Calendar.getInstance().getTimeInMillis());
    }

    @Override
    public void showSuccess() {
        // An empty result hides the list and shows the empty-notification message as a success
        // alert.
        recyclerView.setVisibility(View.GONE);
        alertView.show(AlertView.AlertType.SUCCESS, getString(R.string.notification_empty), "");
    }

    @Override
    public void showRetry(String message) {
        alertView.show(AlertView.AlertType.RETRY, getString(R.string.error_tap_to_retry), message);
    }

    @Override
    public void show(AlertView.AlertType type, String message) {
        // The title is always the payment-in-progress string; only the alert type and message
        // change.
        alertView.show(type, getString(R.string.payment_in_progress), message);
    }
}
