/*
 * Abstract activity shell for subclass screens: it inflates a shared layout with a toolbar, places
 * the subclass content layout inside it, and adjusts toolbar widgets by the concrete activity
 * type. It drives a lock flow in which a screen-off broadcast or an EXTRA_FORCE_LOCK intent extra
 * makes the next onResume open the lock screen or the permission screen. While started it listens
 * on EventBus for notification events, refreshes the user profile, then jumps to a target screen,
 * shows a chat or video-call dialog, or shows a tappable banner. A Handler countdown closes the
 * video-call dialog after a minute; onStop pauses it and onStart resumes it.
 */
package co.fenvonix.consumer.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.common.GlideApp;
import co.fenvonix.consumer.common.LanguageUtil;
import co.fenvonix.consumer.common.NotificationFactory;
import co.fenvonix.consumer.common.Utility;
import co.fenvonix.consumer.models.NotificationEvent;
import co.fenvonix.consumer.models.User;
import co.fenvonix.consumer.network.FenvonixCallbackV2;
import co.fenvonix.consumer.network.FenvonixException;
import co.fenvonix.consumer.network.ServiceHelper;
import co.fenvonix.consumer.network.api.UserApi;
import co.fenvonix.consumer.programs.common.ProgramActivity;
import co.fenvonix.consumer.programs.payment.NewPaymentActivity;
import co.fenvonix.consumer.programs.payment.PaymentHistoryActivity;
import co.fenvonix.consumer.services.ScreenListenerService;
import co.fenvonix.consumer.ui.activities.AgentListActivity;
import co.fenvonix.consumer.ui.activities.ContestDetailActivity;
import co.fenvonix.consumer.ui.activities.CreditActivity;
import co.fenvonix.consumer.ui.activities.ECommerceActivity;
import co.fenvonix.consumer.ui.activities.HomeActivity;
import co.fenvonix.consumer.ui.activities.LockActivity;
import co.fenvonix.consumer.ui.activities.LoginActivity;
import co.fenvonix.consumer.ui.activities.LoginOTPActivity;
import co.fenvonix.consumer.ui.activities.NotificationActivity;
import co.fenvonix.consumer.ui.activities.PermissionActivity;
import co.fenvonix.consumer.ui.activities.RegistrationActivity;
import co.fenvonix.consumer.ui.activities.SelfieActivity;
import co.fenvonix.consumer.ui.activities.SplashActivity;
import co.fenvonix.consumer.ui.activities.SupportActivity;
import co.fenvonix.consumer.ui.activities.UploadDocumentActivity;
import co.fenvonix.consumer.ui.activities.VideoCallActivity;
import co.fenvonix.ui.dialog.RoundedDialog;
import co.fenvonix.ui.dialog.RoundedOkDialog;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.livechatinc.inappchat.ChatWindowActivity;
import com.fenvonix.common.PreferenceUtils;
import com.tapadoo.alerter.Alerter;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import timber.log.Timber;

/**
 * Subclasses implement getContentLayoutId and onCreateBase; onCreate is final, so the setup order
 * below holds for each of them.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Weak self-reference created at the end of onCreate and handed to the profile request
     * callback.
     */
    protected WeakReference<BaseView> mView;
    /**
     * True from onResume until onPause.
     */
    protected boolean isActivityActive;
    /**
     * Read from the EXTRA_FORCE_LOCK intent extra, then consumed and cleared by the lock check in
     * onResume.
     */
    private boolean forceLock;
    protected RoundedDialog currentDisplayDialog;
    /**
     * Extras map of the last notification event, kept so the video-call dialog button can pass
     * channelId and dynamicKey to VideoCallActivity.
     */
    private Map<String, String> notifExtra;


    /**
     * Static nested receiver, so it holds no reference to an activity; on screen off it sets the
     * global flag that the next onResume of a non-excluded activity turns into a lock check.
     */
    public static class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter also delivers ACTION_SCREEN_ON, which leaves the flag unchanged.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                BaseApplication.wasInBackground = true;
            }
        }
    }

    /**
     * Each activity instance registers its own receiver in onCreate and unregisters it in
     * onDestroy.
     */
    private ScreenReceiver mReceiver;
    /**
     * Transition counter: 1 after a fresh onCreate, 2 after a restore or after the first onStart;
     * once it is 2, every later onStart plays the slide-right animation.
     */
    int onStartCount = 0;

    /**
     * Holds the last value passed to showBackButton; it starts true, matching the up button
     * enabled in onCreate.
     */
    protected boolean isBackButtonShowUp = true;

    /**
     * These views come from activity_base and are bound by ButterKnife.bind in onCreate, so they
     * are null before that call.
     */
    @BindView(R.id.image_logo)
    ImageView imageView;
    @BindView(R.id.image_avatar)
    protected ImageView imgAvatar;
    @BindView(R.id.left_avatar_container)
    protected View leftAvatarContainer;

    @BindView(R.id.switch_container)
    protected View switchContainer;

    @BindView(R.id.text_notification)
    TextView textNotify;
    @BindView(R.id.home_toolbar)
    View homeToolbar;
    @BindView(R.id.help_container)
    protected View helpContainer;
    @BindView(R.id.avatar_container)
    View avatarContainer;
    @BindView(R.id.notify_container)
    View notifyContainer;
    @BindView(R.id.avatar)
    ImageView avatar;


    /**
     * Intent extra set to true for contest result and ticket-from-question events when opening
     * ContestDetailActivity.
     */
    public static final String EXTRA_CONTEST_FORCE_SHOW_TICKET = "EXTRA_CONTEST_FORCE_SHOW_TICKET";

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        LanguageUtil.Companion.getInstance().updateLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Assigned by lookup rather than binding, because setSupportActionBar needs it before
        // ButterKnife.bind runs further down.
        toolbar = findViewById(R.id.app_bar);

        // The title is blanked so the action bar shows no default label until setToolbarTitle is
        // called.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        FrameLayout frameLayout = findViewById(R.id.placeHolder);
        // The subclass layout is inflated into the placeHolder frame and attached to it, so it
        // sits beneath the shared toolbar.
        getLayoutInflater().inflate(getContentLayoutId(), frameLayout);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Binding follows the content inflation, so @BindView fields of both the base and the
        // subclass resolve, and onCreateBase sees bound views.
        ButterKnife.bind(this);
        onCreateBase(savedInstanceState, getContentLayoutId());

        // On a fresh start the count is 1 and the slide-left entry plays; when restored from a
        // bundle the count is 2, so the first onStart plays slide-right.
        onStartCount = 1;
        if (savedInstanceState == null) {
            overridePendingTransition(
                    R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        } else {
            onStartCount = 2;
        }

        if (getIntent() != null) {
            forceLock = getIntent().getBooleanExtra("EXTRA_FORCE_LOCK", false);

        }

        // Screen on and off broadcasts reach only receivers registered in code, hence the runtime
        // registration here.
        final IntentFilter theFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        theFilter.addAction(Intent.ACTION_SCREEN_OFF);

        mReceiver = new ScreenReceiver();
        // A registration failure is only logged; the unregister in onDestroy is guarded the same
        // way.
        try {
            registerReceiver(mReceiver, theFilter);
        } catch (Exception e) {
            Timber.d(e);
        }
        // The listener service is started here only below API 26 and only if no instance is
        // running; on 26 and above this code starts nothing.
        if (!isMyServiceRunning(ScreenListenerService.class)) {
            if (Build.VERSION.SDK_INT < 26) {
                startService(new Intent(getApplicationContext(), ScreenListenerService.class));
            }
        }
        mView = new WeakReference<>(this);
    }

    /**
     * Linear scan of running services, matched by fully qualified class name; returns false when
     * none matches.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subclass setup hook, called after the shared layout, toolbar and binding are ready, with the
     * same id getContentLayoutId returned.
     */
    protected abstract void onCreateBase(@Nullable Bundle savedInstanceState, int contentLayoutId);

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Layout resource inflated into the placeHolder frame; it is called twice during onCreate, so
     * it should return the same id each time.
     */
    protected abstract int getContentLayoutId();

    @Override
    protected void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so notification and user events are handled only
        // while the activity is started; the register and unregister calls must stay paired.
        EventBus.getDefault().register(this);
        // Resumes a countdown paused by onStop: with 30000 ms left, ticking continues from 30 s
        // instead of restarting at 60.
        if (timeLeft > 0 && dialog != null) {
            handler.postDelayed(runnable, 1000);
        }
        // With a count of 1 (fresh create) no transition is set here and the count moves to 2;
        // later starts, such as returning from another screen, slide in from the right.
        if (onStartCount > 1) {
            overridePendingTransition(R.anim.anim_slide_in_right,
                    R.anim.anim_slide_out_right);
        } else if (onStartCount == 1) {
            onStartCount++;
        }

        // Only RegistrationActivity shows the avatar; every other activity hides its container.
        if (this instanceof RegistrationActivity && this.avatar != null) {
            avatarContainer.setVisibility(View.VISIBLE);

            // The avatar comes from the stored TEMP_USER_PROFILE avatarUrl and is replaced by
            // PREF_SELFIE_AVATAR_PATH when that is non-empty; with no stored user the url stays
            // null.
            User user = PreferenceUtils.getObject("TEMP_USER_PROFILE", User.class);
            String avatarUrl = null;

            if (user != null) {
                avatarUrl = user.getAvatarUrl();
                String selfieAvatarUrl = PreferenceUtils.getString("PREF_SELFIE_AVATAR_PATH", user.getAvatarUrl());
                if (!TextUtils.isEmpty(selfieAvatarUrl)) {
                    avatarUrl = selfieAvatarUrl;
                }

            }
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.home_defaultavatar_colored);
            GlideApp.with(this).asBitmap()
                    .load(avatarUrl)
                    .apply(requestOptions)
                    .into(new BitmapImageViewTarget(avatar) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            BaseActivity.this.avatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });


        } else {
            avatarContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        isActivityActive = true;

        // All toolbar extras are hidden first, so each activity type starts from the same state
        // before its branch below re-enables its own widgets.
        homeToolbar.setVisibility(View.GONE);
        switchContainer.setVisibility(View.GONE);
        helpContainer.setVisibility(View.GONE);

        // Home shows the home toolbar and logo with an empty title, the agent list shows only the
        // switch control, and e-commerce shows only the help control.
        if (this instanceof HomeActivity) {
            homeToolbar.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            setToolbarTitle("");
        } else if (this instanceof AgentListActivity) {
            homeToolbar.setVisibility(View.GONE);
            notifyContainer.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            helpContainer.setVisibility(View.GONE);
            switchContainer.setVisibility(View.VISIBLE);
        } else if (this instanceof ECommerceActivity) {
            homeToolbar.setVisibility(View.GONE);
            notifyContainer.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            helpContainer.setVisibility(View.VISIBLE);
        }


        // Lock check, triggered by the screen-off flag or the forced-lock extra and skipped on
        // registration, selfie, splash, login, OTP and lock screens.
        if ((BaseApplication.wasInBackground || forceLock) &&
                !(getActivity() instanceof RegistrationActivity)
                && !(getActivity() instanceof SelfieActivity)
                && !(getActivity() instanceof SplashActivity)
                && !(getActivity() instanceof LoginActivity)
                && !(getActivity() instanceof LoginOTPActivity)
                && !(getActivity() instanceof LockActivity)
                ) {
            // Both flags are cleared before navigating, so each trigger fires once and coming back
            // to this activity does not repeat it.
            BaseApplication.wasInBackground = false;
            forceLock = false;
            // A stored PIN_CODE leads to LockActivity; without one, PermissionActivity opens only
            // if permissions are not valid.
            if (isPinSet()) {
                startLockActivity();
            } else {
                startPermissionActivity();
            }
        }
    }

    /**
     * Makes the home toolbar visible and sets the badge: a count of 3 shows "3", while 0 or a
     * negative count hides the badge.
     */
    public void showNotification(int count) {
        homeToolbar.setVisibility(View.VISIBLE);
        if (count > 0) {
            textNotify.setVisibility(View.VISIBLE);
            textNotify.setText("" + count);
        } else {
            textNotify.setVisibility(View.GONE);
        }
    }

    /**
     * Opens NotificationActivity unless it is already in front; CLEAR_TOP brings an existing
     * instance forward and closes the activities above it.
     */
    @OnClick(R.id.notify_container)
    public void onNotifyClick(View view) {
        if (!(getActivity() instanceof NotificationActivity)) {
            startActivity(new Intent(this, NotificationActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    /**
     * The guard stops the lock screen from stacking a second copy of itself.
     */
    public void startLockActivity() {
        if (!(getActivity() instanceof LockActivity)) {
            startActivity(new Intent(this, LockActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    /**
     * Skipped when already on the permission screen or when Utility reports permissions as valid.
     */
    public void startPermissionActivity() {
        if (!(getActivity() instanceof PermissionActivity) && !Utility.getInstance().isPermissionValid()) {
            startActivity(new Intent(this, PermissionActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    /**
     * Any non-empty stored PIN_CODE counts as set; a missing value defaults to empty, which means
     * not set.
     */
    protected boolean isPinSet() {
        return !TextUtils.isEmpty(PreferenceUtils.getString("PIN_CODE", ""));
    }

    @OnClick(R.id.switch_container)
    protected void onSwitchClick(View view) {
        // do nothing, override this method for action needed
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Pauses the countdown without touching timeLeft, so onStart can resume it.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guarded because unregisterReceiver throws IllegalArgumentException if the registration
        // in onCreate did not succeed.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityActive = false;
    }

    /**
     * Empty default; overriding it lets a subclass react to the profile that onNotificationEvent
     * posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUser(User user) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(NotificationEvent event) {
        // Events without a message are dropped; otherwise the profile is refreshed and saved
        // before the event is handled.
        if (event == null || TextUtils.isEmpty(event.getMessage())) {
            return;
        }

        // Stored for the video-call dialog, which reads channelId and dynamicKey when its button
        // is pressed.
        notifExtra = event.getMap();
        ServiceHelper.createService(UserApi.class)
                .getProfile("status,fullName,avatarUrl,customerId,email,mobile")
                .enqueue(new FenvonixCallbackV2<User>(mView) {
                    @Override
                    public void onSuccess(User user) {
                        // A successful but empty response returns here, so the notification is not
                        // handled; a failed request still handles it.
                        if (user == null) {
                            return;
                        }
                        PreferenceUtils.saveObject("TEMP_USER_PROFILE", user);
                        EventBus.getDefault().post(user);
                        handleNotification(event);
                    }

                    @Override
                    public void onFail(Call call, FenvonixException e) {
                        handleNotification(event);
                    }
                });
    }

    /**
     * Dispatch by type: FORWARD_DIRECTLY logs an analytics action and navigates with the lock
     * forced; SHOW_ALERT chooses a chat dialog, a video-call dialog or a 4-second banner by event
     * code; other types are ignored.
     */
    protected void handleNotification(NotificationEvent event) {
        switch (event.getNotyType()) {
            case FORWARD_DIRECTLY:
                AnalyticEngine.getInstance().action("notification_single_open");
                // Passing true sets EXTRA_FORCE_LOCK, so the opened activity runs the lock check
                // on its first onResume.
                navigateTo(event, true);
                break;
            case SHOW_ALERT:
                switch (event.getEventCode()) {
                    case "REQUEST_CHAT_VIDEO":
                        showVideoCallDialog(event.getMessage());
                        break;
                    case "REQUEST_CHAT":
                        showChatDialog(event.getMessage());
                        break;
                    default:
                        // Captured for the click lambda; tapping the banner navigates without
                        // forcing the lock.
                        BaseActivity activityHelper = this;
                        Alerter.create(getActivity())
                                .setText(event.getMessage())
                                .setDuration(4000)
                                .setBackgroundColor(NotificationFactory.colorFrom(event))
                                .setOnClickListener(v -> {
                                    activityHelper.navigateTo(event, false);
                                })
                                .show();
                }
                break;
            default:
                break;
        }
    }

    private void showChatDialog(String message) {
        // Chat and video share one dialog field; each request replaces the dialog with its own message.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Cancels any video countdown and zeroes timeLeft, so the chat dialog stays until
        // dismissed and onStart will not resume ticking.
        handler.removeCallbacks(runnable);
        timeLeft = 0;
        dialog = new RoundedOkDialog(message);
        dialog.setRoundedDialogCallback(new RoundedDialog.RoundedDialogCallback() {
            @Override
            public void onFirstButtonClicked(Object data) {
                // SupportActivity opens with EXTRA_FORCE_CHAT unless the chat window is already in
                // front.
                if (!(getActivity() instanceof ChatWindowActivity)) {
                    Intent intent = new Intent(BaseActivity.this, SupportActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXTRA_FORCE_CHAT", true);
                    startActivity(intent);
                }
            }

            @Override
            public void onSecondButtonClicked(Object data) {

            }
        }).show(getSupportFragmentManager(), "");

    }

    /**
     * Single dialog slot shared by chat and video requests; the runnable dismisses whatever it
     * holds when time runs out.
     */
    private RoundedOkDialog dialog;
    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, so the
     * runnable runs on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Milliseconds left on the video dialog countdown; 0 when none is active.
     */
    int timeLeft;

    // Ticks once a second and dismisses the dialog when the time is up
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 60000, the 60th tick reaches 0 and dismisses the dialog about a minute
            // after countDownLeft, not counting time spent stopped.
            timeLeft -= 1000;
            if (timeLeft > 0) {
                handler.postDelayed(this, 1000);
            } else if (dialog != null) {
                dialog.dismiss();
            }

        }
    };

    /**
     * Replaces any open dialog and starts a 60-second auto-dismiss countdown.
     */
    private void showVideoCallDialog(String message) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new RoundedOkDialog(message);
        dialog.setRoundedDialogCallback(new RoundedDialog.RoundedDialogCallback() {
            @Override
            public void onFirstButtonClicked(Object data) {
                // Skipped when a video call is already in front; otherwise the channel and key
                // come from the stored notification extras, or are left out when there are none.
                if (!(getActivity() instanceof VideoCallActivity)) {
                    Intent intent = new Intent(BaseActivity.this, VideoCallActivity.class);
                    intent.putExtra("EXTRA_FORCE_LOCK", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (notifExtra != null) {
                        intent.putExtra("VIDEO_CALL_CHANEL", notifExtra.get("channelId"));
                        intent.putExtra("VIDEO_CALL_KEY", notifExtra.get("dynamicKey"));
                    }
                    startActivity(intent);
                }

            }

            @Override
            public void onSecondButtonClicked(Object data) {

            }
        }).show(getSupportFragmentManager(), "");
        countDownLeft(60);

    }

    /**
     * Converts seconds to milliseconds and restarts the tick chain; removing first leaves a single
     * pending tick even if a countdown was running. For example, 60 gives 60000.
     */
    private void countDownLeft(int seconds) {
        timeLeft = seconds * 1000;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Maps the event to a page through NotificationFactory and starts it unless the current
     * activity is already that page; forceLock travels as EXTRA_FORCE_LOCK so the target runs the
     * lock check.
     */
    protected void navigateTo(NotificationEvent event, boolean forceLock) {
        switch (NotificationFactory.pageFrom(event)) {
            // The credit pages differ only in the index given to createIntent: recommended 0,
            // category 1, favorites 2, network 3.
            case CREDIT_RECOMMENDED:
                if (!(getActivity() instanceof CreditActivity)) {
                    startActivity(CreditActivity.createIntent(this, 0).putExtra("EXTRA_FORCE_LOCK", forceLock));
                }
                break;
            case CREDIT_CATEGORY:
                if (!(getActivity() instanceof CreditActivity)) {
                    startActivity(CreditActivity.createIntent(this, 1).putExtra("EXTRA_FORCE_LOCK", forceLock));
                }
                break;
            case DOCUMENT:
                if (!(getActivity() instanceof UploadDocumentActivity)) {
                    Intent intent = new Intent(this, UploadDocumentActivity.class);
                    intent.putExtra("EXTRA_FORCE_LOCK", forceLock);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case CREDIT_NETWORK:
                if (!(getActivity() instanceof CreditActivity)) {
                    startActivity(CreditActivity.createIntent(this, 3).putExtra("EXTRA_FORCE_LOCK", forceLock));
                }
                break;
            case PAYMENT:
                if (!(getActivity() instanceof NewPaymentActivity)) {
                    Intent intent = new Intent(this, NewPaymentActivity.class);
                    intent.putExtra("EXTRA_FORCE_LOCK", forceLock);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case PAYMENT_HISTORY:
                if (!(getActivity() instanceof PaymentHistoryActivity)) {
                    Intent intent = new Intent(this, PaymentHistoryActivity.class);
                    intent.putExtra("EXTRA_FORCE_LOCK", forceLock);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case SUPPORT:
                if (!(getActivity() instanceof SupportActivity)) {
                    Intent intent = new Intent(this, SupportActivity.class);
                    intent.putExtra("EXTRA_FORCE_LOCK", forceLock);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case HOME:
                if (!(getActivity() instanceof HomeActivity)) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("EXTRA_FORCE_LOCK", forceLock);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case CREDIT_FAVORITES:
                if (!(getActivity() instanceof CreditActivity)) {
                    startActivity(CreditActivity.createIntent(this, 2).putExtra("EXTRA_FORCE_LOCK", forceLock));
                }
                break;
            case SUPPORT_CHAT:
                if (!(getActivity() instanceof ChatWindowActivity)) {
                    Intent intent = new Intent(this, SupportActivity.class);
                    intent.putExtra("EXTRA_FORCE_LOCK", forceLock);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXTRA_FORCE_CHAT", true);
                    startActivity(intent);
                }
                break;
            case VIDEO_CALL:
                if (!(getActivity() instanceof VideoCallActivity)) {
                    Intent intent = new Intent(this, VideoCallActivity.class);
                    intent.putExtra("EXTRA_FORCE_LOCK", forceLock);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Channel and key are read from this event's map directly, not from
                    // notifExtra.
                    if (event.getMap() != null) {
                        intent.putExtra("VIDEO_CALL_CHANEL", event.getMap().get("channelId"));
                        intent.putExtra("VIDEO_CALL_KEY", event.getMap().get("dynamicKey"));
                    }
                    startActivity(intent);
                }
                break;
            case CONTEST:
                if (!(getActivity() instanceof ContestDetailActivity)) {
                    Intent intent = new Intent(this, ContestDetailActivity.class);
                    intent.putExtra("EXTRA_FORCE_LOCK", forceLock);
                    if (event.getMap() != null) {
                        intent.putExtra("EXTRA_CONTEST_ID", event.getMap().get("contestId"));
                    }
                    // These three result and ticket codes also set
                    // EXTRA_CONTEST_FORCE_SHOW_TICKET.
                    if (event.getEventCode().equals("CONTEST_RESULT_WIN") ||
                            event.getEventCode().equals("CONTEST_RESULT_LOSE") ||
                            event.getEventCode().equals("CONTEST_TICKET_FROM_QUESTION_INITIATED")
                            ) {
                        intent.putExtra(EXTRA_CONTEST_FORCE_SHOW_TICKET, true);
                    }
                    startActivity(intent);
                }
                break;
            case PROGRAM:
            case LOAN:
                if (!(getActivity() instanceof ProgramActivity)) {
                    // Defaults to program 1: a programId of "42" gives 42, while an empty value or
                    // an unparseable one such as "abc" keeps 1, the latter after logging.
                    long programId = 1;
                    if (!TextUtils.isEmpty(event.getProgramId())) {
                        try {
                            programId = Long.parseLong(event.getProgramId());
                        } catch (NumberFormatException e) {
                            Timber.e(e);
                        }
                    }
                    startActivity(ProgramActivity.newIntent(this, programId).putExtra("EXTRA_FORCE_LOCK", forceLock));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Colors the status bar on Lollipop and later; setStatusBarColor takes effect only with this
     * flag set. Below Lollipop nothing changes.
     */
    protected void setActionBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);

        }
    }


    /**
     * No-op, including the isBackButtonShowUp update, when no action bar is installed.
     */
    protected void showBackButton(boolean showUpButton) {
        if (getSupportActionBar() != null) {
            isBackButtonShowUp = showUpButton;
            getSupportActionBar().setDisplayHomeAsUpEnabled(showUpButton);
        }
    }

    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * true hides the action bar and false shows it.
     */
    public void hideToolbar(boolean isOpen) {
        if (isOpen) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
        }

    }

    /**
     * Assigned by lookup in onCreate and installed there as the support action bar.
     */
    protected Toolbar toolbar;

    /**
     * The up arrow behaves exactly like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Does nothing when no view has focus.
     */
    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Focus is requested first because showSoftInput targets the focused view.
     */
    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    /**
     * Replaces the container's content. isDestroyed exists only from API 17, so older devices skip
     * the destroyed check; commitAllowingStateLoss lets the commit run after state was saved, at
     * the cost of losing it on restore.
     */
    public void openFragment(Fragment fragment, @IdRes int viewId) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed()) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(viewId, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Writes only a marker entry and does not call super, so framework view and fragment state
     * stay out of the bundle; a restored activity still gets a non-null bundle, which sets
     * onStartCount to 2.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    }

    /**
     * Returns this activity; the instanceof guards throughout compare it against target screens.
     */
    protected Activity getActivity() {
        return BaseActivity.this;
    }
}
