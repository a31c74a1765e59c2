package co.fenvonix.consumer.ui.base;

import android.app.Application;

import co.fenvonix.consumer.common.DBStorage;
import co.fenvonix.consumer.common.Utility;

import com.facebook.FacebookSdk;
import com.fenvonix.common.PreferenceUtils;
import com.fenvonix.common.map.MapUtils;
import com.twitter.sdk.android.core.Twitter;

import timber.log.Timber;

/**
 * The manifest's application class. It sets up the singletons the screens read before any screen
 * starts, and holds the screen-off flag that BaseActivity.onResume turns into the lock screen.
 */
public class BaseApplication extends Application {

    /**
     * Set by BaseActivity.ScreenReceiver (registered by every screen and by ScreenListenerService)
     * when the screen goes off; the next BaseActivity.onResume clears it and shows the lock or
     * permission screen.
     */
    public static boolean wasInBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        // The forest is static, so a second application in the same process plants no second tree.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        PreferenceUtils.init(this);
        DBStorage.init(this);
        Utility.init(this);
        MapUtils.init(this);
        FacebookSdk.sdkInitialize(this);
        Twitter.initialize(this);
    }
}
