/*
 * Finds each view the activity uses by id under a root view and stores it in the activity's
 * fields. It attaches click listeners that call retry, onUpdateClick, onSkipClick and
 * onFavoriteClick. unbind reverses all of this. findRequiredView fails when an id is missing, so
 * the content layout must be set before construction. unbind works only once.
 */
package co.fenvonix.consumer.ui.activities;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.ui.base.BaseActivity_ViewBinding;
import co.fenvonix.consumer.ui.custom.AlertView;
import co.fenvonix.ui.button.Button;

public class CustomerDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private CustomerDataActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296288;

  private View view2131296363;

  private View view2131296358;

  private View view2131296571;

  @UiThread
  public CustomerDataActivity_ViewBinding(CustomerDataActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDataActivity_ViewBinding(final CustomerDataActivity target, View source) {
    // The base binding handles the fields of BaseActivity.
    super(target, source);

    this.target = target;

    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layout_bottom'", LinearLayout.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.layoutTopView = Utils.findRequiredView(source, R.id.layout_top_view, "field 'layoutTopView'");
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    View view;
    // The alert view is both a field and the retry click target.
    view = Utils.findRequiredView(source, R.id.alert_view, "field 'alertView' and method 'retry'");
    target.alertView = Utils.castView(view, R.id.alert_view, "field 'alertView'", AlertView.class);
    view2131296288 = view;
    // The debouncing listener ignores further clicks until the pending one is handled, so a double
    // tap doesn't run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'button' and method 'onUpdateClick'");
    target.button = Utils.castView(view, R.id.btn_update, "field 'button'", Button.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'buttonSkip' and method 'onSkipClick'");
    target.buttonSkip = Utils.castView(view, R.id.btn_skip, "field 'buttonSkip'", Button.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    target.questionText = Utils.findRequiredViewAsType(source, R.id.text_view_question, "field 'questionText'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.image_favorite, "field 'imageFavorite' and method 'onFavoriteClick'");
    target.imageFavorite = Utils.castView(view, R.id.image_favorite, "field 'imageFavorite'", ImageView.class);
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClick();
      }
    });
    target.textGuide = Utils.findRequiredViewAsType(source, R.id.text_guide, "field 'textGuide'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerDataActivity target = this.target;
    // A second unbind throws instead of silently failing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_bottom = null;
    target.layout_top = null;
    target.layoutTopView = null;
    target.view_line = null;
    target.alertView = null;
    target.button = null;
    target.buttonSkip = null;
    target.questionText = null;
    target.scrollView = null;
    target.imageFavorite = null;
    target.textGuide = null;

    // Detaching the listeners stops the views from keeping the activity reachable.
    view2131296288.setOnClickListener(null);
    view2131296288 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;

    // Base fields are released last, after this class's own.
    super.unbind();
  }
}
