/*
 * Finds the fragment's views by ID in an inflated layout, assigns them to its package-visible
 * fields, and wires the resend button and the six code boxes to its click handlers through
 * debouncing listeners. It keeps its own reference to each clickable view because unbind nulls the
 * fragment's fields first but still needs those views to detach their listeners. Construction runs
 * on the UI thread and needs a layout containing every ID used. unbind can succeed only once.
 */
package co.fenvonix.consumer.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;

public class VerificationFragment_ViewBinding implements Unbinder {
  private VerificationFragment target;

  /**
   * The six box views have no single field on the fragment besides the list, so these references
   * are the only handle unbind has for removing their listeners.
   */
  private View viewResend;

  private View viewCode1;

  private View viewCode2;

  private View viewCode3;

  private View viewCode4;

  private View viewCode5;

  private View viewCode6;

  @UiThread
  public VerificationFragment_ViewBinding(final VerificationFragment target, View source) {
    this.target = target;

    View view;
    // A missing ID or a wrong view type fails with an exception whose message includes the
    // description string.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'btnResend' and method 'resendOTP'");
    target.btnResend = view;
    viewResend = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap calls resendOTP only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendOTP();
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.error, "field 'tvError'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Tapping any box refocuses the single input field rather than the box.
    view = Utils.findRequiredView(source, R.id.et_code_1, "method 'requestFocus'");
    viewCode1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestFocus();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_code_2, "method 'requestFocus'");
    viewCode2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestFocus();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_code_3, "method 'requestFocus'");
    viewCode3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestFocus();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_code_4, "method 'requestFocus'");
    viewCode4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestFocus();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_code_5, "method 'requestFocus'");
    viewCode5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestFocus();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_code_6, "method 'requestFocus'");
    viewCode6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestFocus();
      }
    });
    // The order here fixes list indexes: character i of the field goes to et_code_(i+1), and
    // getOTP reads the boxes in the same order.
    target.etCodes = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.et_code_1, "field 'etCodes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.et_code_2, "field 'etCodes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.et_code_3, "field 'etCodes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.et_code_4, "field 'etCodes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.et_code_5, "field 'etCodes'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.et_code_6, "field 'etCodes'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationFragment target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After the fields below are nulled, getOTP on the fragment returns an empty string through
    // its null check.
    this.target = null;

    target.etCode = null;
    target.progressBar = null;
    target.btnResend = null;
    target.tvError = null;
    target.tvTitle = null;
    target.etCodes = null;

    viewResend.setOnClickListener(null);
    viewResend = null;
    viewCode1.setOnClickListener(null);
    viewCode1 = null;
    viewCode2.setOnClickListener(null);
    viewCode2 = null;
    viewCode3.setOnClickListener(null);
    viewCode3 = null;
    viewCode4.setOnClickListener(null);
    viewCode4 = null;
    viewCode5.setOnClickListener(null);
    viewCode5 = null;
    viewCode6.setOnClickListener(null);
    viewCode6 = null;
  }
}
