/*
 * Binds ContestYourTicketsFragment's views for ButterKnife. The constructor looks up each required
 * view by id and assigns it to the fragment's package-private fields. unbind sets those fields
 * back to null, and a second call throws. Because updateData checks alertView for null, clearing
 * the fields also makes later data updates skip drawing.
 */
package co.fenvonix.consumer.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.custom.AlertView;

public class ContestYourTicketsFragment_ViewBinding implements Unbinder {
    private ContestYourTicketsFragment target;

    @UiThread
    public ContestYourTicketsFragment_ViewBinding(ContestYourTicketsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the expected type, so a
        // layout change fails at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.imageViewStatus = Utils.findRequiredViewAsType(source, R.id.contest_result_image_status, "field 'imageViewStatus'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.contest_result_content, "field 'tvContent'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.contest_result_title, "field 'tvTitle'", TextView.class);
        target.contentWrapper = Utils.findRequiredViewAsType(source, R.id.contest_result_wrapper, "field 'contentWrapper'", LinearLayout.class);
        target.alertView = Utils.findRequiredViewAsType(source, R.id.alertView, "field 'alertView'", AlertView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContestYourTicketsFragment target = this.target;
        // Prevents a double unbind, since target is cleared to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.imageViewStatus = null;
        target.tvContent = null;
        target.tvTitle = null;
        target.contentWrapper = null;
        // Once this is null, the fragment's updateData returns early and later data is only
        // stored.
        target.alertView = null;
    }
}
