/*
 * Shows camera photos, one per row, from a list of file paths. Each path becomes a content URI
 * through the app's FileProvider authority, which is the package name plus ".provider", and Glide
 * loads that URI into the row's image view. Rows use their own base and item layouts, can be
 * deleted, and do not open details.
 */
package co.fenvonix.consumer.ui.adapters;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.GlideApp;

import java.io.File;
import java.util.List;

public class CameraPhotoAdapter extends AbstractRecycleViewAdapter<String> {

    public CameraPhotoAdapter(Activity activity, List<String> elements) {
        super(activity, elements);
    }

    @Override
    protected BaseViewHolder getViewHolder(View view, int viewType) {
        return new CameraPhotoViewHolder(view);
    }

    @Override
    public boolean canShowDetail() {
        return false;
    }

    @Override
    protected int getBaseContentLayout() {
        return R.layout.layout_base_camera_photo;
    }

    @Override
    protected int getContentLayout(int viewType) {
        return R.layout.layout_camera_photo_item;
    }

    @Override
    public void onBindInstanceItemView(RecyclerView.ViewHolder holder, int position) {
        CameraPhotoViewHolder viewHolder = (CameraPhotoViewHolder) holder;

        Uri uri = null;
        // Without a context the URI stays null, and Glide is given a null model.
        if (context != null)
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(getItems().get(position)));

        // Using the image view's own context ties the load to that view.
        GlideApp.with(viewHolder.imageView.getContext())
                .load(uri)
                .into(viewHolder.imageView);
    }

    @Override
    public boolean canDelete(int position) {
        return true;
    }

    private class CameraPhotoViewHolder extends BaseViewHolder {
        ImageView imageView;

        CameraPhotoViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding only has to set the image.
            imageView = itemView.findViewById(R.id.image_view);
        }
    }
}
