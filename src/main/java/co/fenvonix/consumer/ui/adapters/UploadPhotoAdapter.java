/*
 * Shows a question's answer photos as a grid of image file paths, with an extra "add" tile at
 * position 0 while the photo count is below the limit. Because of that tile, every position from
 * the RecyclerView is mapped through isAddButton, getItemCount and getItem, which shift stored
 * items by one while the tile is shown. Tapping the tile opens the camera screen, or, for answers
 * whose sub type is "UPLOAD", first offers a choice between library and camera. The library path
 * may need storage permission; a granted request comes back as a PermissionEvent on EventBus,
 * which the adapter only receives while attached to a RecyclerView. Each activity and permission
 * request uses the question id as its request code.
 */
package co.fenvonix.consumer.ui.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.common.GlideApp;
import co.fenvonix.consumer.common.FenvonixConstant;
import co.fenvonix.consumer.common.PhotoStorage;
import co.fenvonix.consumer.models.Answer;
import co.fenvonix.consumer.models.PermissionEvent;
import co.fenvonix.consumer.models.Question;
import co.fenvonix.consumer.ui.activities.CaptureScreenActivity;
import co.fenvonix.consumer.ui.custom.dialog.SingleChoiceDialog;
import co.fenvonix.consumer.ui.custom.dialog.UploadChoiceDialog;
import co.fenvonix.consumer.ui.custom.text.UploadPhotoView;
import co.fenvonix.ui.dialog.RoundedDialog;
import co.fenvonix.ui.dialog.RoundedDialogButton;

import com.segment.analytics.Properties;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;
import timber.log.Timber;

public class UploadPhotoAdapter extends AbstractRecycleViewAdapter<String> implements FenvonixConstant {
    private static final int ITEM_ADD = 0;
    private static final int ITEM_IMAGE = 1;
    private final Answer answer;
    protected Question question;
    /**
     * A value of 0 means no limit, since reachedMaxUploadPhoto never reports the limit as reached
     * then.
     */
    private int maxPhoto;
    /**
     * Stays null until addDeleteCallback is called; deletion checks for null and still removes the
     * photo without it.
     */
    private UploadPhotoView.DeleteCallback deleteCallback;

    public UploadPhotoAdapter(Activity context, int maxPhoto, Question question, Answer answer) {
        super(context);
        this.maxPhoto = maxPhoto;
        this.question = question;
        this.answer = answer;
    }

    /**
     * Holder for the add tile; the whole flow starts from the click listener set in its
     * constructor.
     */
    private class AddItemViewHolder extends BaseViewHolder {
        ImageView imageView;

        AddItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            imageView.setOnClickListener(v -> {
                // A null answer or any sub type other than "UPLOAD" skips the choice dialog and
                // goes straight to the camera.
                if (answer != null && answer.getSubType().equals("UPLOAD")) {
                    SingleChoiceDialog singleChoiceDialog = new UploadChoiceDialog();
                    singleChoiceDialog.setItems(Arrays.asList(context.getString(R.string.camera_library), context.getString(R.string.camera_open)))
                            .setCallback(new SingleChoiceDialog.SingleChoiceDialogCallback() {
                                @Override
                                public void onOk(Object data) {

                                    // Only the library entry is matched; any other choice, the
                                    // camera entry included, opens the camera screen.
                                    if (data.equals(context.getString(R.string.camera_library))) {

                                        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE};

                                        if (EasyPermissions.hasPermissions(context, perms)) {
                                            dispatchTakePictureIntent();
                                        } else {
                                            // The question id is the request code, so that
                                            // onPermissionEvent can tell which adapter's request
                                            // was answered.
                                            EasyPermissions.requestPermissions(context,
                                                    context.getResources().getString(R.string.permission_request2),
                                                    question.getQuestionId().intValue(),
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE);
                                        }
                                    } else {
                                        startCaptureCamera();
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show(((AppCompatActivity) context).getSupportFragmentManager(), "SELECT_DIALOG");
                } else {
                    startCaptureCamera();
                }
            });
        }
    }

    /**
     * Holder for a stored photo; only the remove button gets custom handling, and every other
     * click keeps the base behaviour.
     */
    private class UploadPhotoViewHolder extends BaseViewHolder {
        ImageView imageView;

        UploadPhotoViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image_view);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.button_remove) {
                if (context != null && context instanceof AppCompatActivity) {
                    RoundedDialog roundedDialog = new RoundedDialog(context.getString(R.string.question_photo_delete_title));
                    roundedDialog
                            .addFirstButton(new RoundedDialogButton(context.getString(R.string.question_photo_delete), R.color.fenvonixColorRed))
                            .addSecondButton(new RoundedDialogButton(context.getString(R.string.general_button_cancel), R.color.fenvonixColorDark))
                            .setRoundedDialogCallback(new RoundedDialog.RoundedDialogCallback() {
                                @Override
                                public void onFirstButtonClicked(Object object) {
                                    // The callback fires before the item leaves the list, so its
                                    // receiver still sees the old count.
                                    if (deleteCallback != null)
                                        deleteCallback.onImageDeleted();

                                    // The path is dropped from the list first and then handed to
                                    // PhotoStorage.clearFile, so the tile and the file go away
                                    // together.
                                    removeItem(item);
                                    PhotoStorage.clearFile(item);
                                }

                                @Override
                                public void onSecondButtonClicked(Object object) {

                                }
                            }).show(((AppCompatActivity) context).getSupportFragmentManager(), "login_activity");
                }
            } else {
                super.onClick(view);
            }
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(View view, int viewType) {
        // Any unknown type falls back to a photo holder, as getContentLayout does with the photo
        // layout.
        switch (viewType) {
            case ITEM_ADD:
                return new AddItemViewHolder(view);
            case ITEM_IMAGE:
                return new UploadPhotoViewHolder(view);
            default:
                return new UploadPhotoViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddButton(position)) {
            return ITEM_ADD;
        }

        return ITEM_IMAGE;
    }

    /**
     * With maxPhoto 3 and two photos, position 0 is the add tile; with three photos there is no
     * add tile and position 0 is a photo.
     */
    private boolean isAddButton(int position) {
        return !reachedMaxUploadPhoto() && position == 0;
    }

    @Override
    public void onBindInstanceItemView(RecyclerView.ViewHolder viewHolder, final int position) {
        // The add tile's layout needs no image binding, so it returns early.
        if (isAddButton(position) || context == null)
            return;

        // If FileProvider rejects the path, the exception is logged and Glide is given a null uri
        // for that tile.
        Uri uri = null;
        try {
            // The authority is the application's package name plus ".provider", which must match
            // the provider the app declares.
            uri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider",
                    new File(getItem(position)));
        } catch (Exception e) {
            Timber.e(e);
        }
        UploadPhotoViewHolder photoViewHolder = ((UploadPhotoViewHolder) viewHolder);
        GlideApp.with(photoViewHolder.imageView.getContext())
                .load(uri)
                .into(photoViewHolder.imageView);
    }

    @Override
    protected int getContentLayout(int type) {
        switch (type) {
            case ITEM_ADD:
                return R.layout.layout_upload_photo_add;
            case ITEM_IMAGE:
                return R.layout.layout_upload_photo_item;
            default:
                return R.layout.layout_upload_photo_item;
        }
    }

    @Override
    public boolean canShowDetail() {
        return false;
    }

    /**
     * For example, with maxPhoto 3 this is true from three stored paths onwards, which removes the
     * add tile.
     */
    private boolean reachedMaxUploadPhoto() {
        return maxPhoto != 0 && getItems().size() >= maxPhoto;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add tile, so two photos under a limit of 3 give a count of 3.
        if (!reachedMaxUploadPhoto()) {
            return super.getItemCount() + 1;
        }

        return super.getItemCount();
    }

    @Override
    public boolean canDelete(int position) {
        return !isAddButton(position);
    }

    public void addDeleteCallback(UploadPhotoView.DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    @Override
    public List<String> getItems() {
        return super.getItems();
    }

    /**
     * While the add tile is shown, position 0 returns null and the others shift back one; with two
     * photos, position 1 gives stored item 0 and position 2 gives stored item 1.
     */
    @Override
    public String getItem(int position) {
        if (!reachedMaxUploadPhoto()) {
            if (position > 0) {
                return super.getItem(position - 1);
            }

            return null;
        }

        return super.getItem(position);
    }

    @Override
    public void removeItem(String item) {
        super.removeItem(item);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionEvent event) {
        // Only UPLOAD answers open the picker, which matches the only path that asks for storage
        // permission, and only the adapter whose question id the request carried.
        if (answer != null && answer.getSubType().equals("UPLOAD")
                && event.getRequestCode() == question.getQuestionId().intValue()) {
            dispatchTakePictureIntent();
        }
    }

    /**
     * Registration is tied to attachment and removed on detach, so a detached adapter no longer
     * reacts to permission events.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens a system chooser for any image type through ACTION_GET_CONTENT; the hosting activity
     * gets the result under the question id.
     */
    final void dispatchTakePictureIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        context.startActivityForResult(Intent.createChooser(intent, context.getString(R.string.select_picture)),
                question.getQuestionId().intValue());
    }

    public String getDisplayPhotoPath() {
        // The answer's folder inside the question's folder, e.g. "12/5", so clearing the
        // question's folder drops the photos of all its answers.
        String groupFilename = question.getQuestionId() + "/" + answer.getAnswerId();
        return PhotoStorage.getFileDir(groupFilename, PhotoStorage.StorageGroup.ANSWER_PHOTO);
    }

    /**
     * Passes the answer's photo directory, the photo limit and the question label to the camera
     * screen, then logs a "camera_pageload" page with the question's category.
     */
    protected void startCaptureCamera() {
        Intent intent = new Intent(context, CaptureScreenActivity.class);
        intent.putExtra("IMAGE_PATH", getDisplayPhotoPath());
        intent.putExtra("IMAGE_MAX_PHOTO", maxPhoto);
        intent.putExtra("IMAGE_TITLE", question.getLabel());

        // The hint is only added when an answer exists, so the camera screen may start without an
        // info text.
        if (answer != null) {
            intent.putExtra("IMAGE_INFO_CONTENT", answer.getHint());
        }
        context.startActivityForResult(intent, question.getQuestionId().intValue());

        Properties eventProperties = new Properties();
        eventProperties.put("photo_type", question.getCategory());

        AnalyticEngine.getInstance().page("camera_pageload", eventProperties);
    }
}
