/*
 * Runs a full-screen camera screen where the user takes photos, confirms each in a preview, and
 * sees them in a horizontal strip together with photos already stored in the directory passed in
 * the intent. Intent extras supply that directory, the title, a photo limit and the hint content.
 * A capture writes the JPEG on a background handler thread, reads its EXIF orientation, rotates it
 * and opens a preview whose confirmation appends the path to both photos and newCapturePhotos. The
 * done button hands only newCapturePhotos to PhotoStorage for that directory. The camera is
 * started in onResume once the permissions are held and stopped in onPause, and onDestroy quits
 * the background thread.
 */
package co.fenvonix.consumer.ui.activities;

import android.Manifest;
import android.graphics.YuvImage;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.PhotoRotate;
import co.fenvonix.consumer.common.PhotoStorage;
import co.fenvonix.consumer.ui.adapters.AbstractRecycleViewAdapter;
import co.fenvonix.consumer.ui.adapters.CameraPhotoAdapter;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.custom.HtmlHintView;
import co.fenvonix.consumer.ui.custom.PhotoPreview;
import co.fenvonix.consumer.ui.custom.dialog.TipCaptureDialog;
import co.fenvonix.ui.dialog.RoundedOkDialog;

import com.flurgle.camerakit.CameraListener;
import com.flurgle.camerakit.CameraView;
import com.fenvonix.common.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class CaptureScreenActivity extends BaseActivity implements View.OnLayoutChangeListener {
  private static final int CODE_PERMISSION = 99;
  @BindView(R.id.camera) CameraView camera;
  @BindView(R.id.btnCapture) View btnCapture;
  @BindView(R.id.btn_info) View btnInfo;
  @BindView(R.id.rv_captured_image) RecyclerView capturedImageListView;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.btn_flash) ImageView btnFlash;
  @BindView(R.id.photo_preview) PhotoPreview photoPreview;
  @BindView(R.id.html_hint_view) HtmlHintView htmlHintView;

  CameraPhotoAdapter uploadPhotoAdapter;

  /**
   * photos holds every path shown in the strip, both loaded from the directory and confirmed in
   * this session; newCapturePhotos holds only the confirmed ones, which done() stores.
   */
  ArrayList<String> photos = new ArrayList<>();
  ArrayList<String> newCapturePhotos = new ArrayList<>();
  private Handler mBackgroundHandler;
  private String imageDirectory;
  /**
   * Zero, the default when the extra is absent, means capture() applies no limit.
   */
  private int maxPhoto;
  private String title;

  @Override protected int getContentLayoutId() {
    return R.layout.activity_capture_screen;
  }

  @OnClick(R.id.btn_close)
  protected void close() {
    finish();
  }

  /**
   * Flash starts on; switchFlash flips this flag and updates the icon and the camera setting
   * together.
   */
  private boolean isFlashOn = true;

  @OnClick(R.id.btn_flash)
  public void switchFlash() {
    isFlashOn = !isFlashOn;
    btnFlash.setImageResource(
        isFlashOn ? R.drawable.create_account_flash_on_colored : R.drawable.create_account_flash_off_colored);
    if (camera != null) {
      // The flag maps to 1 when on and 0 when off.
      camera.setFlash(isFlashOn ? 1 : 0);
    }
  }

  private String imageInfoTitle;
  private String imageInfoContent;

  @OnClick(R.id.btn_info)
  public void showInfoDialog() {
    // Content wrapped in html tags, checked case-insensitively, goes to the inline HtmlHintView;
    // e.g. "<HTML><b>Tip</b></HTML>" lowercases to a match at both ends. Anything else, including
    // null or empty, goes to a TipCaptureDialog.
    if (!TextUtils.isEmpty(imageInfoContent)
        && imageInfoContent.toLowerCase().startsWith("<html>")
        && imageInfoContent.toLowerCase().endsWith("</html>")) {
      // Both callbacks are empty, so closing the hint has no other effect.
      htmlHintView.show(imageInfoContent).setSelectListener(new HtmlHintView.PhotoPreviewCallback() {
        @Override public void onOk(File file) {

        }

        @Override public void onCancel() {

        }
      });
    } else {
      new TipCaptureDialog().setTitle(imageInfoTitle).setHint(imageInfoContent).show(getSupportFragmentManager(), "INFO");
    }
  }

  @Override
  protected void onCreateBase(@Nullable Bundle savedInstanceState, int contentLayoutID) {
    ButterKnife.bind(this);

    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    if (getIntent() != null) {
      imageDirectory = getIntent().getStringExtra("IMAGE_PATH");
      title = getIntent().getStringExtra("IMAGE_TITLE");
      // Existing photos are loaded only when a directory was given; without one the strip starts
      // empty.
      if (!TextUtils.isEmpty(imageDirectory)) {
        photos.addAll(PhotoStorage.getAll(imageDirectory));
      }
      maxPhoto = getIntent().getIntExtra("IMAGE_MAX_PHOTO", 0);
      if (getIntent().hasExtra("IMAGE_INFO_TITLE")) imageInfoTitle = getIntent().getStringExtra("IMAGE_INFO_TITLE");
      if (getIntent().hasExtra("IMAGE_INFO_CONTENT")) imageInfoContent = getIntent().getStringExtra("IMAGE_INFO_CONTENT");
    }
    uploadPhotoAdapter = new CameraPhotoAdapter(this, photos);
    uploadPhotoAdapter.setOnActionClick(new AbstractRecycleViewAdapter.OnRecycleViewClick() {
      // Only drops the path from newCapturePhotos so done() won't store it; a path loaded from the
      // directory is not in that list, so indexOf returns -1 and nothing changes.
      @Override public void onRemoveClick(Object obj) {
        if (obj instanceof String) {
          int pos = newCapturePhotos.indexOf(obj);
          if (pos >= 0) {
            newCapturePhotos.remove(obj);
          }
        }
      }

      @Override public void onShowDetailClick(Object obj) {
      }
    });
    capturedImageListView.setHasFixedSize(true);
    LinearLayoutManager ln = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    capturedImageListView.setLayoutManager(ln);
    capturedImageListView.setAdapter(uploadPhotoAdapter);
    uploadPhotoAdapter.notifyDataSetChanged();
    camera.setFocus(3);
    // The listener removes itself on the first layout change, in onLayoutChange.
    camera.addOnLayoutChangeListener(this);
    camera.setCameraListener(new CameraListener() {
      @Override public void onCameraOpened() {
        super.onCameraOpened();
      }

      @Override public void onCameraClosed() {
        super.onCameraClosed();
      }

      @Override public void onPictureTaken(byte[] jpeg) {
        super.onPictureTaken(jpeg);
        // Save the picture and correct its rotation off the main thread.
        getBackgroundHandler().post(() -> {
          // The temp file is named by the current time in milliseconds.
          File file = new File(PhotoStorage.getFileDir("", PhotoStorage.StorageGroup.TEMP_PHOTO), String.valueOf(System.currentTimeMillis()) + ".jpg");
          OutputStream os = null;
          try {
            os = new FileOutputStream(file);
            os.write(jpeg);
            os.close();
          } catch (IOException e) {
            Timber.e(e);
          } finally {
            if (os != null) {
              try {
                os.close();
              } catch (IOException e) {
                Timber.e(e);
              }
            }
          }
          // rotate stays 0 for ORIENTATION_NORMAL and for any orientation not listed below.
          int rotate = 0;
          try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
              case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
              case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
              case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
            }
            // The angle passed is 90 plus the EXIF angle: 90 for normal, 180 for ROTATE_90, 270
            // for ROTATE_180, 360 for ROTATE_270.
            PhotoRotate.rotatePhoto(file, 90 + rotate, true, photo -> {
              photoPreview.preview(photo).setSelectListener(new PhotoPreview.PhotoPreviewCallback() {
                // A confirmed file's path goes into both lists and the strip is refreshed; cancel
                // leaves both lists unchanged.
                @Override public void onOk(File file) {
                  if (photos == null) {
                    photos = new ArrayList<>();
                  }
                  if (file != null && !TextUtils.isEmpty(file.getAbsolutePath())) {
                    photos.add(file.getAbsolutePath());
                    newCapturePhotos.add(file.getAbsolutePath());
                  }
                  if (uploadPhotoAdapter != null) {
                    uploadPhotoAdapter.notifyDataSetChanged();
                  }
                }

                @Override public void onCancel() {
                }
              });
              // Capture is enabled again once the preview is shown, whether or not the user then
              // confirms it.
              btnCapture.setEnabled(true);
            });
          } catch (Exception e) {
            Timber.e(e);
            // Without this the button would stay disabled after a failed EXIF read or rotation.
            // This runs on the background handler, so the view is changed on the main thread.
            runOnUiThread(() -> btnCapture.setEnabled(true));
          }
        });
      }

      @Override public void onPictureTaken(YuvImage yuv) {
        super.onPictureTaken(yuv);
      }

      @Override public void onVideoTaken(File video) {
        super.onVideoTaken(video);
      }
    });
    // The hint opens automatically unless the HIDDEN_HINT preference is true; performClick goes
    // through the same handler as a tap on btn_info.
    if (!PreferenceUtils.getBoolean("HIDDEN_HINT", false)) {
      btnInfo.performClick();
    }
  }

  @OnClick(R.id.btnCapture)
  public void capture(View view) {
    if (camera == null || photos == null) return;
    // The limit counts every photo in the strip, loaded ones included; e.g. maxPhoto 5 with 3
    // loaded and 2 confirmed shows the max-photo dialog.
    if (maxPhoto != 0 && photos.size() >= maxPhoto) {
      new RoundedOkDialog(getString(R.string.camera_max_photo)).show(getSupportFragmentManager(), "");
      return;
    }
    try {
      camera.captureImage();
      // The button stays disabled until the background save path re-enables it, so only one
      // capture is processed at a time; if captureImage throws, this line is skipped and the
      // button stays enabled.
      btnCapture.setEnabled(false);
    } catch (Exception e) {
      new RoundedOkDialog(getString(R.string.camera_error)).show(getSupportFragmentManager(), "");
      Timber.e(e);
    }
  }

  @OnClick(R.id.btn_done)
  public void done(View view) {
    // With no new photos the screen finishes without setting RESULT_OK.
    if (uploadPhotoAdapter != null && !newCapturePhotos.isEmpty()) {
      for (String photo : newCapturePhotos) {
        PhotoStorage.addPhoto(photo, imageDirectory, photo1 -> {
          // Finish once the last new photo has been stored
          if (newCapturePhotos.indexOf(photo) >= (newCapturePhotos.size() - 1)) {
            setResult(RESULT_OK);
            finish();
          }
        });
      }
    } else {
      finish();
    }
  }


  @Override protected void onDestroy() {
    super.onDestroy();
    if (mBackgroundHandler != null) {
      // quitSafely, available from API 18, lets messages already due run before the looper stops,
      // while quit drops all pending messages.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        mBackgroundHandler.getLooper().quitSafely();
      } else {
        mBackgroundHandler.getLooper().quit();
      }
      // Clearing the field makes a later getBackgroundHandler start a fresh thread.
      mBackgroundHandler = null;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    // All three permissions are needed; if any is missing the request is made and the camera stays
    // stopped until a later onResume finds them granted.
    if (!EasyPermissions.hasPermissions(this, permissions)) {
      EasyPermissions.requestPermissions(this, getResources().getString(R.string.general_button_ok),
          CODE_PERMISSION, permissions);
    } else {
      try {
        camera.start();
      } catch (Exception e) {
        new RoundedOkDialog(getString(R.string.camera_error)).show(getSupportFragmentManager(), "");
        Timber.e(e);
      }
    }
    // The title is set on every resume.
    if (tvTitle != null) {
      tvTitle.setText(title);
    }
  }

  @Override
  protected void onPause() {
    try {
      // A failing stop is only logged so super.onPause is still called.
      camera.stop();
    } catch (Exception e) {
      Timber.e(e);
    }
    super.onPause();
  }

  /**
   * Lazily starts one HandlerThread on first use and reuses its Handler afterwards, so posted
   * saves run one at a time in posting order.
   */
  final Handler getBackgroundHandler() {
    if (mBackgroundHandler == null) {
      HandlerThread thread = new HandlerThread("background");
      thread.start();
      mBackgroundHandler = new Handler(thread.getLooper());
    }
    return mBackgroundHandler;
  }

  /**
   * The layout values are ignored; the first call only unregisters this listener.
   */
  @Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    camera.removeOnLayoutChangeListener(this);
  }
}
