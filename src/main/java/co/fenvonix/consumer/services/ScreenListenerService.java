package co.fenvonix.consumer.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import co.fenvonix.consumer.ui.base.BaseActivity;

/**
 * Keeps a screen-off receiver registered while no screen is alive to hold its own, so that turning
 * the screen off always sets BaseApplication.wasInBackground and the next screen shown locks.
 * BaseActivity starts it below API 26.
 */
public class ScreenListenerService extends Service {

    private BaseActivity.ScreenReceiver mReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        mReceiver = new BaseActivity.ScreenReceiver();
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
