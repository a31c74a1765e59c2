/*
 * Blocking screen shown when the app can't go on, either because Google Play services is
 * unavailable or because a required permission is missing. onCreate picks the mode from the Play
 * services check and sets the warning text and the button label. The button then opens the Play
 * services store page or this app's system settings. When the user comes back from either, the
 * screen closes only if Utility reports the permissions as valid, so the user stays here until
 * that check passes.
 */
package co.fenvonix.consumer.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.button.Button;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PermissionActivity extends AppCompatActivity {

    /**
     * One request code serves both outgoing screens; onActivityResult does not check it.
     */
    private int permissionCode = 333;
    @BindView(R.id.alert_view)
    AlertView alertView;
    @BindView(R.id.content)
    View tvContent;
    @BindView(R.id.btn_set_permission)
    Button updateButton;
    SCREEN_MODE screenMode = SCREEN_MODE.PERMISSION_MISSING;

    enum SCREEN_MODE {PERMISSION_MISSING, PLAY_SERVICES_ERROR}
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_permission);
        ButterKnife.bind(this);

        final int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS switches to Play services mode; otherwise the default,
        // missing-permission mode stays.
        if (errorCode != ConnectionResult.SUCCESS) {
            screenMode =  SCREEN_MODE.PLAY_SERVICES_ERROR;
        }

        // The content view is shown by default and hidden again only in the missing-permission
        // case.
        tvContent.setVisibility(View.VISIBLE);

        switch (screenMode){
            case PLAY_SERVICES_ERROR:
                alertView.show(AlertView.AlertType.WARNING, getString(R.string.restrict_permission_play_services));
                updateButton.setText(R.string.restrict_permission_action_update);
                break;
            case PERMISSION_MISSING:
            default:
                alertView.show(AlertView.AlertType.WARNING, getString(R.string.restrict_permission));
                tvContent.setVisibility(View.GONE);
                updateButton.setText(R.string.restrict_permission_action);

                break;

        }

    }

    @Override
    public void onBackPressed() {
        // Back navigation is blocked on this screen
    }

    @OnClick(R.id.btn_set_permission)
    protected void openPermissionSetting() {

        switch (screenMode){
            case PLAY_SERVICES_ERROR:
                try {
                    // The market: scheme opens the Play Store app; if no app can handle it, the
                    // same page is opened over https instead.
                    startActivityForResult(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://" + "play.google.com/store/apps/details?id=com.google.android.gms&hl=en")),permissionCode);
                } catch (ActivityNotFoundException anfe) {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://" + "play.google.com/store/apps/details?id=com.google.android.gms&hl=en")),permissionCode);
                }
                break;
            case PERMISSION_MISSING:
            default:
                final Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Points the settings screen at this app's own package.
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, permissionCode);
                break;

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked whatever the request and result codes are, so coming back from settings by
        // pressing back also closes the screen once permissions are valid.
        if (Utility.getInstance().isPermissionValid()){
            finish();
        }

    }
}
