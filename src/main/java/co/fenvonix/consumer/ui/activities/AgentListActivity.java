/*
 * Shows nearby agents either on a map fragment or in a list fragment, each in its own placeholder,
 * and switches between them with onSwitchClick. onCreateBase calls onSwitchClick once, so the
 * screen always opens on the map. When the map is ready, it triggers the location-permission
 * check. When it reports the current location, the presenter loads agents around it and hands them
 * back through updateAgentList, which pushes the list to every fragment that exists. Picking an
 * agent on the map or in the list fills the detail card and sets selectedAgent, which the call and
 * direction buttons act on. Load errors hide both panes behind a retry alert.
 */
package co.fenvonix.consumer.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.GlideApp;
import co.fenvonix.consumer.models.Agent;
import co.fenvonix.consumer.models.GpsEvent;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.AgentApi;
import co.fenvonix.consumer.programs.others.AgentListFragment;
import co.fenvonix.consumer.programs.others.AgentListPresenter;
import co.fenvonix.consumer.ui.adapters.AbstractRecycleViewAdapter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.button.Button;
import co.fenvonix.ui.dialog.RoundedDialog;
import co.fenvonix.ui.dialog.RoundedDialogButton;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.maps.model.LatLng;
import com.fenvonix.common.map.PlaceMapFragment;
import com.fenvonix.common.map.direction.GDirectionResult;
import com.fenvonix.common.map.iPlace;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class AgentListActivity extends BaseActivity implements AgentListPresenter.AgentListView, EasyPermissions.PermissionCallbacks {
  /**
   * Request code for the CALL_PHONE prompt raised in call(). onRequestPermissionsResult matches on
   * it to repeat the call once the permission is granted.
   */
  private static final int PERMISSION_REQUEST_CODE = 9981;
  /**
   * Request code for the location prompt made through EasyPermissions. It differs from the call
   * code so the two results can be told apart, and onPermissionsGranted starts location tracking
   * only for this code.
   */
  private static final int ACTIVITY_REQUEST_CODE_LOCATION_PERMISSION = 9982;
  /**
   * Fragment now in front. onSwitchClick and retry test its type to decide which placeholder,
   * bottom bar and icon to show.
   */
  private Fragment currentFragment;

  @BindView(R.id.map_detail) View mapDetail;
  @BindView(R.id.tvAgentName) TextView tvAgentName;
  @BindView(R.id.avatar) ImageView avatar;
  @BindView(R.id.tvDistance) TextView tvDistance;
  @BindView(R.id.tvAddress) TextView tvAddress;
  @BindView(R.id.tvPhone) TextView tvPhone;
  @BindView(R.id.alertView) AlertView alertView;
  @BindView(R.id.ivSwitch) ImageView ivSwitch;
  @BindView(R.id.btn_direction) Button btnDirection;
  @BindView(R.id.layout_buttons) View bottomBar;
  @BindView(R.id.placeHolderChild1) FrameLayout placeHolderChild1;
  @BindView(R.id.placeHolderChild2) FrameLayout placeHolderChild2;

  private PlaceMapFragment mPlaceNearMeFragment;
  private AgentListFragment agentListFragment;

  /**
   * Last non-null location reported by the map. retry and onGpsEvent reload agents around this
   * point.
   */
  private Location currentLocation;
  /**
   * Latest presenter result, kept so a list fragment created later starts with it. It is null
   * until the first load.
   */
  private List<Agent> agentList;
  /**
   * Starts false, so the toggle in onCreateBase flips it to true and the map is shown first.
   */
  boolean isMap = false;

  /**
   * Agent shown on the detail card. The call and direction buttons read it, and it stays null
   * until one is picked or a load on the map selects the first result.
   */
  Agent selectedAgent;

  AgentListPresenter presenter;

  @Override
  protected void onCreateBase(@Nullable Bundle savedInstanceState, int layout) {
    // The presenter must exist before the first switch, because the map callbacks call
    // presenter.loadData.
    this.presenter = new AgentListPresenter(this, ServiceHelper.createService(AgentApi.class));
    btnDirection.setBackgroundColor(ContextCompat.getColor(this, R.color.fenvonixColorDark));

    // A null view flips isMap from false to true, which creates and shows the map fragment.
    onSwitchClick(null);
  }

  /**
   * Confirms with a two-button dialog before dialling. A missing agent and an empty phone number
   * both end in the same select-an-agent toast.
   */
  @OnClick(R.id.btn_call)
  protected void onCallClick() {
    if (selectedAgent != null) {
      if (!TextUtils.isEmpty(selectedAgent.getPhoneNumber())) {
        new RoundedDialog(getString(R.string.loan_agent_action_call) + ": " + selectedAgent.getPhoneNumber())
          .addFirstButton(new RoundedDialogButton(getString(R.string.general_button_cancel), R.color.fenvonixColorDark))
          .addSecondButton(new RoundedDialogButton(getString(R.string.loan_agent_action_call), R.color.fenvonixColorTurquoise))
          .setRoundedDialogCallback(new RoundedDialog.RoundedDialogCallback() {
            @Override
            public void onFirstButtonClicked(Object data) {

            }

            @Override
            public void onSecondButtonClicked(Object data) {
              // Reads selectedAgent at tap time, so if the selection changed while the dialog was
              // open, the newer agent's number is dialled.
              call(selectedAgent.getPhoneNumber());
            }
          })
          .show(getSupportFragmentManager(), "");
      } else {
        Toast.makeText(this, R.string.loan_agent_select, Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(this, R.string.loan_agent_select, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Dials straight away with ACTION_CALL when CALL_PHONE is held. Otherwise it asks for the
   * permission, and onRequestPermissionsResult calls this again with the then-selected agent's
   * number.
   */
  public void call(String phoneNumber) {
    Intent intent = new Intent(Intent.ACTION_CALL);
    intent.setData(Uri.parse("tel:" + phoneNumber));

    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
      == PackageManager.PERMISSION_GRANTED) {
      startActivity(intent);
    } else {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
    }
  }

  @OnClick(R.id.btn_direction)
  protected void onDirectionClick() {
    if (selectedAgent != null) {
      Double latitude = selectedAgent.getLatitude();
      Double longitude = selectedAgent.getLongitude();
      // Locale.ENGLISH keeps a dot as the decimal separator, so 10.5 and 106.7 become
      // "geo:10.500000,106.700000?q=10.500000,106.700000(address)". The q part drops a pin
      // labelled with the address at the same point the view centres on.
      String uriString = String.format(Locale.ENGLISH, "geo:%f,%f?q=%f,%f(%s)", latitude, longitude, latitude, longitude, selectedAgent.getAddress());
      Uri uri = Uri.parse(uriString);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      startActivity(intent);
    } else {
      Toast.makeText(this, R.string.loan_agent_select, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    setToolbarTitle(getString(R.string.loan_agent_title));
    // The map fragment exists only after the first switch to the map. Resuming restarts its
    // location updates.
    if (mPlaceNearMeFragment != null) {
      mPlaceNearMeFragment.requestLocationUpdates();
    }
  }

  /**
   * Flips isMap and brings the matching fragment forward. Each fragment is created and added on
   * first use and reused afterwards, so later switches only change placeholder visibility.
   */
  @Override
  protected void onSwitchClick(View view) {
    super.onSwitchClick(view);
    isMap = !isMap;

    if (isMap) {
      if (!(currentFragment instanceof PlaceMapFragment)) {
        if (mPlaceNearMeFragment == null) {
          mPlaceNearMeFragment = new PlaceMapFragment();
          mPlaceNearMeFragment.setPlaceType(PlaceMapFragment.PLACE_NEAR_ME);
          // onReady starts the permission check, and onPlaceSelected fills the detail card.
          // onCurrentLocationDetected stores the location and loads agents, while location changes
          // and directions are ignored.
          mPlaceNearMeFragment.setOnMapLoad(new PlaceMapFragment.OnMapLoad() {
            @Override
            public void onReady() {
              checkLocation();
            }

            @Override
            public void onPlaceSelected(iPlace place) {
              showAgentDetail(place);
            }

            @Override
            public void onCurrentLocationDetected(Location currentLocation) {
              // A null location is skipped, so currentLocation keeps the last usable value.
              if (currentLocation != null) {
                AgentListActivity.this.currentLocation = currentLocation;
                presenter.loadData(currentLocation.getLatitude(), currentLocation.getLongitude());
              }
            }

            @Override
            public void onChangeLocation(LatLng latLng) {

            }

            @Override
            public void onDirection(GDirectionResult result) {

            }
          });

          openFragment(mPlaceNearMeFragment, R.id.placeHolderChild1);
        } else {
          if (selectedAgent != null) {
            // When coming back to an existing map, it recentres on the agent picked in the list.
            mPlaceNearMeFragment.moveTo(selectedAgent);
          }
        }

        currentFragment = mPlaceNearMeFragment;

        placeHolderChild1.setVisibility(View.VISIBLE);
        placeHolderChild2.setVisibility(View.GONE);
        ivSwitch.setImageResource(R.drawable.ic_map);
        bottomBar.setVisibility(View.VISIBLE);
      }
    } else {
      // The detail card belongs to the map view and is hidden in list mode.
      mapDetail.setVisibility(View.GONE);
      if (!(currentFragment instanceof AgentListFragment)) {
        if (agentListFragment == null) {
          agentListFragment = new AgentListFragment();
          // Seeded with whatever has loaded so far, which is null if the list opens before the
          // first load.
          agentListFragment.setData(agentList);
          agentListFragment.setCallback(new AbstractRecycleViewAdapter.OnRecycleViewClick() {
            @Override
            public void onShowDetailClick(Object item) {
              if (item instanceof Agent) {
                AgentListActivity.this.selectedAgent = (Agent) item;
                // Flips back to the map; since the map was created on the first switch, it moves
                // to selectedAgent. selectPlace then fills the card and marks the agent on the
                // map.
                onSwitchClick(null);
                selectPlace(selectedAgent);
              }
            }

            @Override
            public void onRemoveClick(Object object) {

            }
          });

          openFragment(agentListFragment, R.id.placeHolderChild2);
        }

        currentFragment = agentListFragment;

        placeHolderChild1.setVisibility(View.GONE);
        placeHolderChild2.setVisibility(View.VISIBLE);
        ivSwitch.setImageResource(R.drawable.ic_list);
        bottomBar.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Fills the detail card and marks the agent as selected on the map. isDestroyed exists only from
   * API 17, so older versions skip the guard against touching views after destruction.
   */
  private void selectPlace(Agent place) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      if (this.isDestroyed()) {
        return;
      }
    }

    showAgentDetail(place);

    if (mPlaceNearMeFragment != null) {
      mPlaceNearMeFragment.setSelectedItem(place);
    }
  }

  private void showAgentDetail(iPlace place) {
    // Only an Agent fills the card. null or any other place fails the instanceof test and hides
    // the card.
    if (place != null && place instanceof Agent) {
      Agent agent = (Agent) place;
      selectedAgent = agent;
      tvAgentName.setText(agent.getFullName());
      tvDistance.setText(agent.getDisplayDistance());
      tvAddress.setText(agent.getAddress());
      tvPhone.setText(agent.getPhoneNumber());

      // The default avatar shows while the image loads, or if it fails to load.
      RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.drawable.home_defaultavatar_colored);

      GlideApp.with(this)
        .asBitmap()
        .apply(requestOptions)
        .load(agent.getAvatar())
        .into(new BitmapImageViewTarget(avatar) {
          // Wraps the loaded bitmap in a circular drawable instead of letting the target set it
          // square.
          @Override
          protected void setResource(Bitmap resource) {
            RoundedBitmapDrawable circularBitmapDrawable =
              RoundedBitmapDrawableFactory.create(AgentListActivity.this.getResources(), resource);
            circularBitmapDrawable.setCircular(true);
            avatar.setImageDrawable(circularBitmapDrawable);
          }
        });


      mapDetail.setVisibility(View.VISIBLE);
    } else {
      mapDetail.setVisibility(View.GONE);
    }
  }

  @Override
  public void updateAgentList(List<Agent> agentList) {
    this.agentList = agentList;

    if (agentListFragment != null) {
      agentListFragment.setData(agentList);
    }

    if (mPlaceNearMeFragment != null) {
      mPlaceNearMeFragment.updateMapContent(agentList);
    }

    // Update the agent list
    if (currentFragment != null && currentFragment instanceof PlaceMapFragment) {

      // An empty result leaves the previous selection and card unchanged.
      if (agentList.size() > 0) {
        selectedAgent = agentList.get(0);
        selectPlace(selectedAgent);
        mPlaceNearMeFragment.moveTo(selectedAgent);
      }
    } else if (currentFragment != null && currentFragment instanceof AgentListFragment) {
      agentListFragment.refreshData(agentList);
    }
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_agent_list;
  }

  /**
   * Asks for coarse and fine location together. If both are already held, tracking starts at once;
   * otherwise EasyPermissions shows the rationale, and a grant arrives through
   * onPermissionsGranted.
   */
  public void checkLocation() {
    String[] perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    if (!EasyPermissions.hasPermissions(getActivity(), perms))  //if all permissions are not present prompt for permissions
      EasyPermissions.requestPermissions(this, getString(R.string.permission_request), ACTIVITY_REQUEST_CODE_LOCATION_PERMISSION, perms);
    else mPlaceNearMeFragment.initMyLocation();
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    if (requestCode == ACTIVITY_REQUEST_CODE_LOCATION_PERMISSION)
      mPlaceNearMeFragment.initMyLocation();
  }

  /**
   * A denial does nothing, so no location is reported and no agents load.
   */
  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) { }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Handles the CALL_PHONE code here, then always forwards the result to EasyPermissions so
    // location grants reach onPermissionsGranted.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == PERMISSION_REQUEST_CODE) {
      // Only the first result is checked because this prompt asks for one permission.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        call(selectedAgent.getPhoneNumber());
      } else {
        Toast.makeText(this, getString(R.string.restrict_permission), Toast.LENGTH_SHORT).show();
      }
    }
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void show(boolean isShow) {
    alertView.show(isShow);
  }

  @Override
  public void show(FenvonixException exception) {
    // Error code 408 shows the app's timeout string; every other code shows the exception's own
    // message.
    if (exception.getErrorCode() == 408) {
      alertView.show(AlertView.AlertType.RETRY, getString(R.string.general_message_error_timeout));
    } else {
      alertView.show(AlertView.AlertType.RETRY, exception.getErrorMessage());
    }

    // Hides both panes and the bottom bar and disables the switch control, so only the retry alert
    // can be used until retry restores them.
    placeHolderChild1.setVisibility(View.GONE);
    placeHolderChild2.setVisibility(View.GONE);
    bottomBar.setVisibility(View.GONE);
    switchContainer.setEnabled(false);
  }

  @OnClick(R.id.alertView)
  public void retry(View view) {
    // Restores the pane that matches currentFragment, with the bottom bar shown only for the map,
    // and re-enables the switch before reloading at the stored location.
    if (currentFragment != null) {
      if (currentFragment instanceof PlaceMapFragment) {
        placeHolderChild1.setVisibility(View.VISIBLE);
        placeHolderChild2.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
      } else {
        placeHolderChild1.setVisibility(View.GONE);
        placeHolderChild2.setVisibility(View.VISIBLE);
      }

      switchContainer.setEnabled(true);
    }

    presenter.loadData(currentLocation.getLatitude(), currentLocation.getLongitude());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGpsEvent(GpsEvent gpsEvent) {
    // Reloads only while the activity is alive, a location is known and the base class's
    // isActivityActive flag is set. The isDestroyed test applies only on API 17 and above.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed()
      || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
      && currentLocation != null && isActivityActive) {
      presenter.loadData(currentLocation.getLatitude(), currentLocation.getLongitude());
    }
  }
}
