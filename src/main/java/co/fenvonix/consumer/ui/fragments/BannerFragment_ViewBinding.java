/*
 * Binds BannerFragment's views for ButterKnife. The constructor looks up each required view by id
 * and assigns it to the fragment's package-private fields, then routes image clicks to
 * onBannerSelected. unbind reverses all of this by clearing the fields and the click listener. A
 * second call to unbind throws.
 */
package co.fenvonix.consumer.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class BannerFragment_ViewBinding implements Unbinder {
    private BannerFragment target;

    /**
     * Holds the clickable image view so that unbind can detach its listener after the fragment's
     * fields are cleared.
     */
    private View view2131296575;

    @UiThread
    public BannerFragment_ViewBinding(final BannerFragment target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'content'", TextView.class);
        // Throws if the layout lacks this id, and the message names both the field and the click
        // method that depend on it.
        view = Utils.findRequiredView(source, R.id.image_onboarding, "field 'imageOnboarding' and method 'onBannerSelected'");
        target.imageOnboarding = Utils.castView(view, R.id.image_onboarding, "field 'imageOnboarding'", ImageView.class);
        view2131296575 = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap posts the
        // banner once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBannerSelected();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerFragment target = this.target;
        // Calling unbind twice is an error, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.content = null;
        target.imageOnboarding = null;

        view2131296575.setOnClickListener(null);
        view2131296575 = null;
    }
}
