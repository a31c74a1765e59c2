package co.fenvonix.consumer.services;

import co.fenvonix.consumer.models.CustomerDevice;
import co.fenvonix.consumer.network.FenvonixCallback;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.PushApi;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.fenvonix.common.PreferenceUtils;

import retrofit2.Call;

import timber.log.Timber;

/**
 * Stores the FCM token in preferences and registers it with the backend as the device code.
 */
public class MyFireBaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "FireBaseIDService";


    @Override
    public void onTokenRefresh() {
        // A token that differs from PREF_DEVICE_CODE is saved and sent.
        Timber.d("Refreshed token received");

        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // Instance ID token to your app server.
        // Get updated InstanceID token.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (!PreferenceUtils.getString("PREF_DEVICE_CODE", "").equals(token)) {
            // Saved before registration is sent, as at login and start-up, which send it again.
            PreferenceUtils.saveString("PREF_DEVICE_CODE", token);
            registerCustomerDeviceCode(token);
        }
        super.onTokenRefresh();
    }

    private void registerCustomerDeviceCode(String token) {
        CustomerDevice customerDevice = new CustomerDevice();
        customerDevice.setDeviceCode(token);
        customerDevice.setDeviceType("ADR");

        PushApi pushApi = ServiceHelper.createService(PushApi.class);
        Call<String> call = pushApi.postRegisterCustomerDeviceCode(customerDevice);
        // Asynchronous; onTokenRefresh returns without waiting for the response.
        call.enqueue(new FenvonixCallback<String>() {
            @Override
            public void onFail(Call call, FenvonixException error) {
            }

            @Override
            public void onSuccess(String responseBody) {
            }
        });
    }
}
