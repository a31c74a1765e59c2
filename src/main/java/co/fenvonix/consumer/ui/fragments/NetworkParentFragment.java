/*
 * Shows the user's network list with four type filters, and lets the user invite a new contact or
 * re-invite an existing one through a share app. onCreateView binds the views, wires the filter
 * buttons, creates the NetworkPresenter and starts loadNetwork, and the presenter answers through
 * the NetworkView callbacks. Filtering is done locally: selectedPos picks a type from
 * FenvonixConstant.networkType and presenter.getNetworks returns the matching entries for the
 * adapter. An invite runs in order: invite opens an activity picker, onActivityResult with
 * CODE_SHARE_SELECT stores the picked intent and calls sendInvite, then shareInvite starts the
 * stored intent with the invitation text. The fragment is on the default EventBus from
 * onViewCreated to onDestroy and reloads on credit network notifications.
 */
package co.fenvonix.consumer.ui.fragments;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.common.FenvonixConstant;
import co.fenvonix.consumer.common.NotificationFactory;
import co.fenvonix.consumer.models.Network;
import co.fenvonix.consumer.models.NotificationEvent;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.NetworkApi;
import co.fenvonix.consumer.presenters.NetworkPresenter;
import co.fenvonix.consumer.ui.activities.LoginActivity;
import co.fenvonix.consumer.ui.adapters.NetworkItemAdapter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.consumer.ui.custom.dialog.NetworkChoiceDialog;
import co.fenvonix.consumer.ui.custom.dialog.SingleChoiceDialog;
import co.fenvonix.ui.dialog.RoundedOkDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class NetworkParentFragment extends CreditFragment implements NetworkPresenter.NetworkView {

    @BindView(R.id.alertView)
    AlertView alertView;
    @BindView(R.id.view_pager_tabs)
    View pagerSlidingTabStrip;
    @BindView(R.id.et_invite_name)
    EditText etInviteName;
    @BindView(R.id.et_invite_relationship)
    EditText etInviteRelationship;
    @BindView(R.id.image_check)
    ImageView imageCheck;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The order of these ids is the order of filterButtons. selectedPos indexes both this list and
     * FenvonixConstant.networkType, so both must list the types in the same order.
     */
    @BindViews({R.id.btn_filter_all, R.id.btn_filter_family, R.id.btn_filter_friend, R.id.btn_filter_others})
    List<TextView> filterButtons;

    /**
     * Index of the active filter, 0 being btn_filter_all; both places that call
     * presenter.getNetworks read it, so a reload keeps the filter the user chose.
     */
    int selectedPos = 0;

    /**
     * Attached to each filter button by ButterKnife.apply in onCreateView. A click hides any
     * alert, finds the clicked button by view id, stores its position, restyles the buttons and
     * refills the adapter for that type; for example tapping btn_filter_friend sets selectedPos to
     * 2 and filters by networkType.get(2). A null or empty result still goes to the adapter, and
     * the network_is_empty text is shown over it.
     */
    ButterKnife.Action<TextView> filterAction = new ButterKnife.Action<TextView>() {
        @Override
        public void apply(@NonNull final TextView view, int index) {
            view.setOnClickListener(v -> {
                alertView.show(false);
                for (int i = 0; i < filterButtons.size(); i++) {
                    final TextView btn = filterButtons.get(i);
                    if (btn.getId() == view.getId()) {
                        selectedPos = filterButtons.indexOf(btn);
                        updateButtonStatus();

                        final List<Network> filteredNetworks = presenter.getNetworks(FenvonixConstant.networkType.get(selectedPos));
                        adapter.setData(filteredNetworks);
                        adapter.notifyDataSetChanged();

                        if (filteredNetworks == null || filteredNetworks.size() <= 0) {
                            alertView.show(AlertView.AlertType.TEXT, getString(R.string.network_is_empty));
                        }
                    }
                }
            });
        }
    };

    /**
     * Both are created in onCreateView, the presenter first; the adapter's re-invite callback
     * checks the presenter before using it.
     */
    NetworkItemAdapter adapter;
    NetworkPresenter presenter;

    /**
     * Bound to taps on alertView, and also called from shareInvite and on notification events; the
     * reloaded list arrives in updateNetwork.
     */
    @OnClick(R.id.alertView)
    public void retry() {
        presenter.loadNetwork();
    }

    /**
     * Built on first use and then kept, so its selection persists between openings until
     * onActivityResult resets it to index 0.
     */
    private SingleChoiceDialog networkTypeChoice;


    @OnClick(R.id.et_invite_relationship)
    public void showRelationSelect() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideSoftKeyboard();
        }
        // Offers every network type except "ALL", in the order of FenvonixConstant.networkType; OK
        // writes the chosen string into etInviteRelationship and cancel leaves the field as it
        // was.
        if (networkTypeChoice == null) {
            List<String> networkTypeStr = new ArrayList<>();
            for (String aNetworkType : FenvonixConstant.networkType) {
                if (!"ALL".equals(aNetworkType)) {
                    networkTypeStr.add(aNetworkType);
                }
            }
            networkTypeChoice = (new NetworkChoiceDialog()).setItems(networkTypeStr)
                    .setCallback(new SingleChoiceDialog.SingleChoiceDialogCallback<String>() {
                        @Override
                        public void onOk(String value) {
                            etInviteRelationship.setText(value);

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
        // Skips showing when the dialog is already added, so a second tap does not add it twice.
        if (!networkTypeChoice.isAdded()) {
            networkTypeChoice.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * CODE_SHARE_SELECT tags the activity picker's result; every other request code, CODE_SHARE
     * included, takes the reset branch in onActivityResult.
     */
    private static final int CODE_SHARE_SELECT = 999;
    private static final int CODE_SHARE = 1000;
    private static final String SHARE_TYPE_TEXT = "text/plain";

    /**
     * Uses an ACTION_PICK_ACTIVITY picker instead of sharing directly, so the chosen app comes
     * back to onActivityResult before any invite is created. Each app able to receive a text/plain
     * ACTION_SEND adds a package-bound intent as an initial entry. With no matching app nothing is
     * started and nothing is shown; any exception is logged and reported with a short toast.
     */
    @OnClick(R.id.btn_invite)
    public void invite() {
        if (getActivity() == null) {
            return;
        }

        try {

            //share via...
            List<Intent> targetedShareIntents = new ArrayList<>();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            shareIntent.setType(SHARE_TYPE_TEXT);
            shareIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.network_share_via));

            List<ResolveInfo> resInfos = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
            if (!resInfos.isEmpty()) {
                for (ResolveInfo resInfo : resInfos) {

                    Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);

                    targetedShareIntent.setType(SHARE_TYPE_TEXT);
                    targetedShareIntent.setPackage(resInfo.activityInfo.packageName.toLowerCase());

                    targetedShareIntents.add(targetedShareIntent);

                }

                Intent chooserIntent = new Intent();
                chooserIntent.setAction(Intent.ACTION_PICK_ACTIVITY);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.network_share_via));
                chooserIntent.putExtra(Intent.EXTRA_INTENT, shareIntent);

                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Intent[0]));

                startActivityForResult(chooserIntent, CODE_SHARE_SELECT);
            }
        } catch (Exception e) {
            Timber.e(e);
            Toast.makeText(getActivity(), getString(R.string.general_message_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Views must be bound before filterAction is applied and before the presenter starts
     * loadNetwork, since its callbacks touch them; updateNetwork tolerates the adapter not
     * existing yet. updateButtonStatus runs once so the first button starts out selected.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_network_parent, container, false);
        ButterKnife.bind(this, view);



        ButterKnife.apply(filterButtons, filterAction);

        presenter = new NetworkPresenter(this, ServiceHelper.createService(NetworkApi.class));

        // Draws the check image at 40% of its size on both axes.
        imageCheck.setScaleX(0.4f);
        imageCheck.setScaleY(0.4f);

        presenter.loadNetwork();

        adapter = new NetworkItemAdapter(getActivity());
        adapter.setCallback(network -> {
            if (NetworkParentFragment.this.presenter != null) {
                NetworkParentFragment.this.presenter.reInvite(network);
            }else{
                Timber.e("Presenter null");
            }
        });

        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        updateButtonStatus();

        // Clears any color filter on the input backgrounds; a failure only logs, so view creation
        // still finishes.
        try {
            etInviteName.getBackground().clearColorFilter();
            etInviteRelationship.getBackground().clearColorFilter();
        } catch (Exception e) {
            Timber.e(e);
        }

        return view;
    }

    /**
     * Ignored once the fragment is detached or the views are gone.
     */
    @Override
    public void show(boolean isShow) {
        if (alertView != null && isAdded()) {
            alertView.show(isShow);
        }
    }

    /**
     * Falls back to the general error text when message is null or empty; does nothing without an
     * activity.
     */
    @Override
    public void show(String message) {
        if (getActivity() == null) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            new RoundedOkDialog(message).show(getActivity().getSupportFragmentManager(), "");
        } else {
            new RoundedOkDialog(getString(R.string.general_message_error)).show(getActivity().getSupportFragmentManager(), "");
        }
    }

    @Override
    public void navigateToLogin() {
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).hideSoftKeyboard();
        getActivity().finish();
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void showRetry(String message) {
        if (alertView != null && isAdded()) {
            alertView.show(AlertView.AlertType.RETRY, getString(R.string.registration_tap_here_to_retry), message);
        }
    }

    /**
     * Receives the full list but shows presenter.getNetworks for the current filter, so a reload
     * keeps the selected tab. The emptiness check is on the unfiltered list, so the empty text
     * appears only when the presenter returned nothing; message is not used.
     */
    @Override
    public void updateNetwork(String message, List<Network> networks) {
        if (alertView != null && isAdded()) {

            alertView.show(false);

            // A non-empty result shows the entries for the active filter at selectedPos. A null or
            // empty result, or an adapter not yet created, shows the empty message instead.
            if (adapter != null && networks != null && networks.size() > 0) {
                final List<Network> filteredNetworks = presenter.getNetworks(FenvonixConstant.networkType.get(selectedPos));
                adapter.setData(filteredNetworks);
                adapter.notifyDataSetChanged();
            } else if (alertView != null) {
                alertView.show(AlertView.AlertType.TEXT, getString(R.string.network_is_empty));
            }
        }
    }

    //Has invite
    @Override
    public void shareInvite(Network network) {
        // Called after sendInvite succeeds. It reloads the list, then, if onActivityResult stored
        // a picked target, adds the invitation text to that intent and starts it with CODE_SHARE;
        // without a stored target only the reload happens.
        retry();
        if (selectedShareIntent != null) {
            selectedShareIntent.putExtra(Intent.EXTRA_TEXT, network.getInvitationMessage());
            startActivityForResult(selectedShareIntent, CODE_SHARE);
        }
    }

    //Reinvite
    @Override
    public void reInvite(Network network) {
        // Re-invite skips the picker: it requires a non-empty invitation message, logs the
        // network_reinvite action and opens the system chooser with a text/plain ACTION_SEND.
        if (!isAdded()) {
            return;
        }

        if (network == null || TextUtils.isEmpty(network.getInvitationMessage())) {
            show(getString(R.string.general_message_error));
            return;
        }

        AnalyticEngine.getInstance().action("network_reinvite");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(SHARE_TYPE_TEXT);
        shareIntent.putExtra(Intent.EXTRA_TEXT, network.getInvitationMessage());
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.network_share_via)));
    }

    /**
     * Intent returned by the activity picker, naming the chosen app's component; written in
     * onActivityResult and read in shareInvite.
     */
    private Intent selectedShareIntent;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker result counts only when it names a component, so a cancelled picker with null
        // data changes nothing. The current name and relationship texts go to sendInvite, and the
        // picked intent is kept for shareInvite.
        if (requestCode == CODE_SHARE_SELECT) {
            if (data != null && data.getComponent() != null && !TextUtils.isEmpty(data.getComponent().flattenToShortString())) {
                presenter.sendInvite(etInviteName.getText().toString(), etInviteRelationship.getText().toString());
                // the chosen share target is started in shareInvite once the invite is created
                selectedShareIntent = data;
            }
        } else {
            // Reached after the share app returns with CODE_SHARE, or for any other request code:
            // clears both invite fields and moves the dialog selection back to its first item.
            etInviteName.setText("");
            etInviteRelationship.setText("");
            if (networkTypeChoice != null) {
                networkTypeChoice.setSelectedIndex(0);
            }
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).hideSoftKeyboard();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetworkParentFragment.this.getActivity() != null) {
            ((BaseActivity) NetworkParentFragment.this.getActivity()).hideSoftKeyboard();
        }
    }

    /**
     * Gives the button at selectedPos the rounded_shape background and white text, and every other
     * button the disabled background and dark text. API 16 and above set a drawable with
     * setBackground, older versions use setBackgroundResource. Returns early without an activity,
     * since the drawable and color lookups need a context.
     */
    final void updateButtonStatus() {
        if (getActivity() == null) {
            return;
        }
        for (int i = 0; i < filterButtons.size(); i++) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                final TextView view = filterButtons.get(i);
                view.setBackground(ContextCompat.getDrawable(getActivity(), i == selectedPos ? R.drawable.rounded_shape : R.drawable.rounded_shape_disabled));
            } else {
                final TextView view = filterButtons.get(i);
                view.setBackgroundResource(i == selectedPos ? R.drawable.rounded_shape : R.drawable.rounded_shape_disabled);
            }
            filterButtons.get(i).setTextColor(ContextCompat.getColor(getActivity(), i == selectedPos ? R.color.fenvonixColorWhite : R.color.fenvonixDarkText));
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check stops a recreated view from registering the fragment a second time, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; only events that NotificationFactory maps to CREDIT_NETWORK
     * trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(NotificationEvent event) {
        switch (NotificationFactory.pageFrom(event)) {
            case CREDIT_NETWORK:
                retry();
                break;
            default:
                break;
        }
    }

}
