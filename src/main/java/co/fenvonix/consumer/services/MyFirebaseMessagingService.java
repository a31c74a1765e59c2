/*
 * Handles incoming push messages by reading "code" and "message" from the data payload. When the
 * code maps to a home unread flag, that flag is saved as true in preferences. A NotificationEvent
 * is posted on the default EventBus only while isAppOnForeground finds this package's process at
 * foreground importance. In the background, the saved flag is the only effect.
 */
package co.fenvonix.consumer.services;

import android.app.ActivityManager;
import android.content.Context;

import co.fenvonix.consumer.common.NotificationFactory;
import co.fenvonix.consumer.models.NotificationEvent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenvonix.common.PreferenceUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Timber.d("MESSAGE RECEIVED!!");
        Timber.d("From: " + remoteMessage.getFrom());
        // Data-only messages carry no notification payload
        if (remoteMessage.getNotification() != null) {
            Timber.d("Notification Message Body: " + remoteMessage.getNotification().getBody());
        }

        Map<String, String> data = remoteMessage.getData();

        if (data != null) {
            String code = data.get("code");
            String message = data.get("message");

            // toHomeUnread returns null for codes with no flag; otherwise the name of the returned
            // value is the preference key. It is called a second time on the next line.
            if (NotificationFactory.toHomeUnread(code) != null) {
                PreferenceUtils.saveBoolean(NotificationFactory.toHomeUnread(code).name(), true);
            }

            // In the background nothing is posted, so the preference flag saved above is all that
            // remains of the message.
            if (isAppOnForeground(this)) {
                NotificationEvent notificationEvent = new NotificationEvent(code, message, data);
                EventBus.getDefault().post(notificationEvent);
            }

        }
    }

    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Both tests are needed: some other package can be in the foreground, and this
            // package's process can be running at a lower importance.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

}
