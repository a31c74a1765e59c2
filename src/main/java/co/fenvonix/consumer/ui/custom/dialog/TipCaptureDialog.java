/*
 * Rounded OK dialog that shows a title and a hint, plus a checkbox that stores a hide-hint flag in
 * preferences under HIDDEN_HINT. onCreateView finds the views and zeroes the margins of the
 * placeholder frame after its first layout. onViewCreated fills in any text given earlier through
 * the chaining setters. It also mirrors the stored flag into the checkbox before listening for
 * changes.
 */
package co.fenvonix.consumer.ui.custom.dialog;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.fenvonix.consumer.R;
import co.fenvonix.ui.dialog.RoundedOkDialog;

import com.fenvonix.common.PreferenceUtils;

public class TipCaptureDialog extends RoundedOkDialog {

  /**
   * These stay null until onCreateView has found them in the inflated view.
   */
  TextView tvTitle;
  TextView tvHint;
  CheckBox cbHiddenHint;
  private String hint;
  private String title;
  private boolean isHidden = false;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);


  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    tvTitle = view.findViewById(R.id.title);
    tvHint = view.findViewById(R.id.hint);
    cbHiddenHint = view.findViewById(R.id.cbHideHintCheckBox);

    final FrameLayout contentWrapper = (FrameLayout) view.findViewById(R.id.placeHolder);

    // Clear the content wrapper's margins once it has been laid out
    contentWrapper.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                  // The listener removes itself first, so the relayout caused by the margin change
                  // does not fire it again; it runs once. The removeOnGlobalLayoutListener name
                  // only exists from API 16 on, so older versions use the older method.
                  contentWrapper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                  contentWrapper.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                setMargins(contentWrapper, 0, 0, 0, 0);
              }
            });
    return view;

  }
  /**
   * Changes nothing when the view's layout params carry no margins.
   */
  private void setMargins(View v, int l, int t, int r, int b) {
    if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
      p.setMargins(l, t, r, b);
      v.requestLayout();
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A null title or hint leaves the layout's own text in place.
    if (hint != null) {
      tvHint.setText(hint);
    }
    if (title != null) {
      tvTitle.setText(title);
    }

    // Defaults to false when the flag has never been saved.
    isHidden = PreferenceUtils.getBoolean("HIDDEN_HINT",false);
    // The box is checked before the listener is attached, so restoring the stored state does not
    // write it back.
    if (isHidden) {
      cbHiddenHint.setChecked(true);
    }
    cbHiddenHint.setOnCheckedChangeListener((buttonView, isChecked) -> {
        // Each toggle saves the box's new state, so the stored flag always matches the checkbox.
        if (buttonView.isChecked()) {
          PreferenceUtils.saveBoolean("HIDDEN_HINT", true);
          Log.d("Hidden", "Checked!!!!!!");
        } else {
          PreferenceUtils.saveBoolean("HIDDEN_HINT", false);
          Log.d("Hidden", "UnChecked!!!!!!");
        }
    });
  }

  /**
   * Must be called before onViewCreated to have any effect; it returns this for chaining.
   */
  public TipCaptureDialog setTitle(String title) {
    this.title = title;
    return this;
  }

  public TipCaptureDialog setHint(String hint) {
    this.hint = hint;
    return this;
  }

  @Override
  protected int getContentLayout() {
    // Content layout that the base dialog inflates; it must contain the title, hint, checkbox and
    // placeholder ids.
    return R.layout.layout_dialog_tip_capture;
  }
}
