/*
 * Rounded dialog that previews an image file as a circular picture, with retry and continue
 * buttons. setImageFile must be called before the view is created. onCreateView registers the two
 * buttons before the base class builds the view, then binds imageView. onViewCreated then loads
 * the file with Glide and shows a placeholder until the bitmap arrives.
 */
package co.fenvonix.consumer.ui.custom.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.fenvonix.consumer.common.GlideApp;
import co.fenvonix.ui.dialog.RoundedDialog;
import co.fenvonix.ui.dialog.RoundedDialogButton;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

public class SelfieDialog extends RoundedDialog {

  @BindView(co.fenvonix.ui.R.id.image)
  ImageView imageView;

  /**
   * Set through setImageFile and read once, when onViewCreated starts the load.
   */
  private File imageFile;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The first button is retry in the dark colour; the second is continue in turquoise.
    addFirstButton(new RoundedDialogButton(getResources().getString(co.fenvonix.consumer.R.string.action_retry), co.fenvonix.consumer.R.color.fenvonixColorDark));
    addSecondButton(new RoundedDialogButton(getResources().getString(co.fenvonix.consumer.R.string.action_continue), co.fenvonix.consumer.R.color.fenvonixColorTurquoise));
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Binding fills imageView, which onViewCreated needs immediately afterwards.
    ButterKnife.bind(this, view);
    return view;
  }

  public SelfieDialog setImageFile(File imageFile) {
    this.imageFile = imageFile;
    return this;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A detached fragment has no context, so the image load is not started.
    if (getContext() == null) return;
    RequestOptions requestOptions = new RequestOptions()
        .centerCrop()
        .placeholder(co.fenvonix.consumer.R.drawable.engagement_avatarunregistered_colored);
    // The bitmap is centre-cropped first and then drawn as a circle in setResource.
    GlideApp.with(imageView.getContext()).asBitmap().apply(requestOptions).load(imageFile).into(
        new BitmapImageViewTarget(imageView) {
          @Override
          protected void setResource(Bitmap resource) {
            RoundedBitmapDrawable circularBitmapDrawable = null;
            // If the fragment detaches before the bitmap arrives, the plain square bitmap is shown
            // instead of the circular one.
            if (SelfieDialog.this.getContext() != null && SelfieDialog.this.getContext().getResources() != null) {
              circularBitmapDrawable = RoundedBitmapDrawableFactory.create(SelfieDialog.this.getContext()
                  .getResources(), resource);
              circularBitmapDrawable.setCircular(true);
            }
            if (circularBitmapDrawable != null) {
              imageView.setImageDrawable(circularBitmapDrawable);
            } else {
              imageView.setImageBitmap(resource);
            }

          }
        });
  }

  @Override
  protected int getContentLayout() {
    // Content layout that the base dialog inflates; it must contain the image id bound above.
    return co.fenvonix.consumer.R.layout.layout_dialog_selfie;
  }
}
