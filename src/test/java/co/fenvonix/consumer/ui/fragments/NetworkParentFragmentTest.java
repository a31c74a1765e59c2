/*
 * Drives the credit screen's network tab under Robolectric against TestBackend. Each test starts
 * the backend, signs in or signs up, opens CreditActivity at the network tab and waits until rows
 * or the empty-list alert appear. It then works the filter buttons, the invite form and the
 * re-invite icons. Rows are read after an explicit RecyclerView layout, and shares are caught from
 * the activity's started-activity queues through Robolectric shadows. The fields credit and
 * network are set by open() and used by every helper, so open() must run before any of them.
 */
package co.fenvonix.consumer.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.TestBackend;
import co.fenvonix.consumer.models.Network;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.NetworkApi;
import co.fenvonix.consumer.ui.activities.CreditActivity;
import co.fenvonix.ui.dialog.RoundedOkDialog;

@RunWith(RobolectricTestRunner.class)
public class NetworkParentFragmentTest {

    /**
     * Replaced on each open(). The helpers rows, dialog and invite read it and the network field.
     */
    private CreditActivity credit;
    private NetworkParentFragment network;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of the sign-in or sign-up the test does.
        TestBackend.start();
    }

    @Test
    public void theNetworkListsTheInvitedPeopleAndTheFiltersKeepTheirRelationship() throws Exception {
        TestBackend.signIn("6281298765432", "rahasia2");
        // The expected row count comes from the backend's own network list, fetched with the
        // signed-in account before the screen opens.
        List<Network> all = ServiceHelper.createService(NetworkApi.class).getNetworks().execute().body().getData();
        open();

        assertEquals(all.size(), rows().size());
        network.getView().findViewById(R.id.btn_filter_family).performClick();
        // At least one row must remain, so the loop below cannot pass on an empty list.
        assertTrue(!rows().isEmpty());
        for (View row : rows()) assertEquals("Family", text(row, R.id.status));
        network.getView().findViewById(R.id.btn_filter_friend).performClick();
        assertTrue(!rows().isEmpty());
        for (View row : rows()) assertEquals("Friend", text(row, R.id.status));
        // This account is expected to have no entries outside family and friend. The list empties
        // and the alert shows the empty-network reason.
        network.getView().findViewById(R.id.btn_filter_others).performClick();
        assertTrue(rows().isEmpty());
        assertEquals(credit.getString(R.string.network_is_empty), text(network.getView().findViewById(R.id.alertView), R.id.reason));
    }

    @Test
    public void invitingAFriendSharesTheInvitationThroughThePickedAppAndListsTheFriend() throws Exception {
        // A newly signed-up account starts with an empty network, as the assertion after open()
        // checks.
        TestBackend.signUpNew("62816");
        open();
        assertEquals(credit.getString(R.string.network_is_empty), text(network.getView().findViewById(R.id.alertView), R.id.reason));

        ((EditText) network.getView().findViewById(R.id.et_invite_name)).setText("Rina Wulandari");
        ((EditText) network.getView().findViewById(R.id.et_invite_relationship)).setText("FAMILY");
        // invite() returns the share started after the picked app, or null if an error dialog
        // appeared instead.
        Intent shared = invite();

        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi Rina Wulandari,"));
        // The share must target the single app registered in invite(), showing that the picked
        // component was carried over.
        assertEquals("com.example.chat", shared.getComponent().getPackageName());
        // The new row arrives asynchronously after the backend call, so the test waits for exactly
        // one row. The relationship typed as FAMILY is then shown as "Family".
        TestBackend.idleUntil(() -> rows().size() == 1);
        assertEquals("Rina Wulandari", text(rows().get(0), R.id.name));
        assertEquals("Family", text(rows().get(0), R.id.status));
    }

    @Test
    public void anInviteWithoutAFriendsNameShowsTheBackendsMessage() throws Exception {
        TestBackend.signUpNew("62816");
        open();

        ((EditText) network.getView().findViewById(R.id.et_invite_relationship)).setText("FRIEND");
        // Only the relationship is filled, so the backend is expected to refuse the invitation.
        // Its message appears as the dialog title.
        invite();

        assertEquals("Please fill in your friend's name", dialog());
    }

    @Test
    public void reInvitingSharesTheInvitationAgainOnlyForFriendsWhoHaveNotJoined() throws Exception {
        TestBackend.signIn("6281298765432", "rahasia2");
        open();
        View invited = null;
        for (View row : rows()) {
            // The re-invite icon is expected on every row except the one friend named here, whom
            // the fixture data treats as joined.
            boolean waiting = row.findViewById(R.id.image_reinvite).getVisibility() == View.VISIBLE;
            assertEquals(!"Dewi Lestari".equals(text(row, R.id.name)), waiting);
            if (text(row, R.id.name).equals("Andi Pratama")) invited = row;
        }

        // The re-invite icon starts the share only after a backend call, so the test waits for a
        // started activity before reading it.
        invited.findViewById(R.id.image_reinvite).performClick();
        TestBackend.idleUntil(() -> shadowOf(credit).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(credit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual text share in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi Andi Pratama,"));
        // After re-inviting, the backend's list must show that friend's status as REINVITED.
        for (Network item : ServiceHelper.createService(NetworkApi.class).getNetworks().execute().body().getData()) {
            if (item.getFriendName().equals("Andi Pratama")) assertEquals("REINVITED", item.getStatus());
        }
    }

    /** The credit screen at its network tab, as a CREDIT_NETWORK notification opens it. */
    private void open() {
        // setup() takes the activity through create, start and resume, so the fragments exist and
        // have views.
        credit = Robolectric.buildActivity(CreditActivity.class,
                CreditActivity.createIntent(RuntimeEnvironment.getApplication(), 3)).setup().get();
        // The fragment is found by type among the activity's fragments.
        for (Fragment fragment : credit.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NetworkParentFragment) network = (NetworkParentFragment) fragment;
        }
        View alert = network.getView().findViewById(R.id.alertView);
        // Loading ends one of two ways: rows in the adapter, or the alert visible with a non-empty
        // reason. Either outcome ends the wait.
        TestBackend.idleUntil(() -> network.recyclerView.getAdapter().getItemCount() > 0
                || (alert.getVisibility() == View.VISIBLE && text(alert, R.id.reason).length() > 0));
    }

    /**
     * Taps invite, picks the one app that shares text in the picker the fragment starts and
     * returns what is started next (the share, once the backend made the invitation).
     */
    private Intent invite() {
        // A single fake app registered for text/plain ACTION_SEND, so the picker has exactly one
        // choice to offer. The length check below depends on this.
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "com.example.chat.ShareActivity";
        shadowOf(credit.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);

        network.getView().findViewById(R.id.btn_invite).performClick();
        // Robolectric records an intent started for a result in both started queues. The plain
        // queue is drained too, so the next getNextStartedActivity gives what follows the pick.
        Intent picker = shadowOf(credit).getNextStartedActivityForResult().intent;
        shadowOf(credit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK_ACTIVITY, picker.getAction());
        Parcelable[] initial = picker.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, initial.length);

        // Mimics the picker's answer: a copy of the offered intent with the chosen app's component
        // set.
        Intent picked = new Intent((Intent) initial[0]).setComponent(new ComponentName("com.example.chat", "com.example.chat.ShareActivity"));
        shadowOf(credit).receiveResult(picker, Activity.RESULT_OK, picked);
        // Waits for either outcome, a started share or an error dialog. When only a dialog
        // appeared, getNextStartedActivity gives null.
        TestBackend.idleUntil(() -> shadowOf(credit).peekNextStartedActivity() != null || dialog() != null);
        return shadowOf(credit).getNextStartedActivity();
    }

    /** The rows the network list shows. */
    private List<View> rows() {
        // Runs pending main-looper tasks so adapter updates are applied before the list is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = network.recyclerView;
        // The RecyclerView only creates holders for laid-out positions. A 1000 by 5000 pixel
        // layout is forced so the rows exist. A position that does not fit gives a null holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        return rows;
    }

    /** The text of the message dialog on screen, null when none is. */
    private String dialog() {
        for (Fragment fragment : credit.getSupportFragmentManager().getFragments()) {
            // Only a RoundedOkDialog that has a view counts as shown.
            if (fragment instanceof RoundedOkDialog && fragment.getView() != null) {
                return text(fragment.getView(), R.id.rounded_dialog_title);
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
