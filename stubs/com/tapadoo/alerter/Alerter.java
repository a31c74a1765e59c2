// Stand-in for Alerter: a banner laid over the top of the activity's decor view that goes away after its
// duration or when tapped (after its click listener runs). A new banner replaces the one showing.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Alerter {
    private static final String TAG = "alerter";

    private final Activity activity;
    private CharSequence text;
    private long duration = 3000;
    private int backgroundColor = Color.DKGRAY;
    private View.OnClickListener onClickListener;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        duration = milliseconds;
        return this;
    }

    public Alerter setBackgroundColor(@ColorRes int colorResId) {
        backgroundColor = ContextCompat.getColor(activity, colorResId);
        return this;
    }

    public Alerter setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    /**
     * Unlike Alerter, the banner is a plain TextView with no title, icon or slide animation, and
     * it is removed at once rather than animated out.
     */
    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View showing = decor.findViewWithTag(TAG);
        if (showing != null) decor.removeView(showing);

        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        TextView banner = new TextView(activity);
        banner.setTag(TAG);
        banner.setText(text);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(backgroundColor);
        banner.setPadding(padding, padding * 2, padding, padding);
        banner.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.onClick(v);
            decor.removeView(banner);
        });
        decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(() -> decor.removeView(banner), duration);
    }
}
