/*
 * Connects LocationActivity to its layout: the superclass binding runs first, then the search
 * field and clear button are found by id and stored in the activity's fields. Debounced click
 * listeners call onClearSearch and onLocationSelect. unbind reverses all of this and may run only
 * once.
 */
package co.fenvonix.consumer.ui.activities;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;

public class LocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LocationActivity target;

  /**
   * Views are kept so unbind can remove the listeners it attached.
   */
  private View view2131296328;

  private View view2131296353;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    // Searches the window's decor view, so ids anywhere in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required lookups throw if an id is missing or the view has a different type.
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", AppCompatAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear_search, "field 'btnClearSearch' and method 'onClearSearch'");
    target.btnClearSearch = view;
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select, "method 'onLocationSelect'");
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationSelect();
      }
    });
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSearch = null;
    target.btnClearSearch = null;

    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;

    super.unbind();
  }
}
