/*
 * Runs a full-screen selfie camera that only lets the user capture once a detected face sits
 * inside the overlay's circle. Face trackers enable or disable the capture button from detector
 * updates. A capture pauses the preview and saves the JPEG on a single background thread. The
 * photo is then rotated from its Exif orientation and shown in a confirm dialog. Retrying resumes
 * the preview, and confirming returns the file path to the caller and stores it in preferences.
 * The camera starts in onResume only when the camera and storage permissions are granted, and it
 * stops in onPause.
 */
package co.fenvonix.consumer.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.YuvImage;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.fenvonix.consumer.R;
import co.fenvonix.consumer.common.AnalyticEngine;
import co.fenvonix.consumer.common.PhotoRotate;
import co.fenvonix.consumer.common.PhotoStorage;
import co.fenvonix.consumer.ui.base.BaseActivity;
import co.fenvonix.consumer.ui.camera.FaceGraphic;
import co.fenvonix.consumer.ui.camera.GraphicOverlay;
import co.fenvonix.consumer.ui.custom.dialog.SelfieDialog;
import co.fenvonix.consumer.ui.custom.dialog.TipCaptureDialog;
import co.fenvonix.ui.dialog.RoundedDialog;
import co.fenvonix.ui.dialog.RoundedOkDialog;

import com.flurgle.camerakit.CameraListener;
import com.flurgle.camerakit.CameraView;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.fenvonix.common.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class SelfieActivity extends BaseActivity implements View.OnLayoutChangeListener {
    /**
     * Extra key under which the confirmed photo's absolute path goes back in the result intent.
     */
    private static final String CODE_SELFIE = "SELFIE";
    /**
     * Preference key where the confirmed photo path is also saved, so it can be read after this
     * activity finishes.
     */
    public static final String PREF_SELFIE_AVATAR_PATH = "PREF_SELFIE_AVATAR_PATH";
    /**
     * Request code passed to EasyPermissions when the camera and storage permissions are missing
     * in onResume.
     */
    private static final int CODE_PERMISSION = 99;

    @BindView(R.id.camera)
    CameraView camera;
    @BindView(R.id.faceOverlay)
    GraphicOverlay mGraphicOverlay;
    @BindView(R.id.btn_flash)
    ImageView btnFlash;
    @BindView(R.id.btn_switch)
    ImageView btnFacing;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.btnCapture)
    View btnCapture;
    @BindView(R.id.message_content)
    TextView tvMessage;
    @BindView(R.id.btn_info)
    View btnInfo;

    /**
     * Mirrors the flash state chosen by the user; switchFlash flips it and passes 1 for on or 0
     * for off to the camera.
     */
    private boolean isFlashOn = true;
    /**
     * Mirrors the facing chosen by the user; switchFacing flips it and passes 1 for front or 0 for
     * back to the camera.
     */
    private boolean isFacingFront = true;

    /**
     * Created lazily by getBackgroundHandler and torn down in onDestroy; while set it posts work
     * to one HandlerThread.
     */
    private Handler mBackgroundHandler;
    /**
     * Read from intent extras in onCreateBase and shown by showInfoDialog; stays null when the
     * extra is absent.
     */
    private String imageInfoContent;
    private String imageInfoTitle;

    @Override
    protected void onCreateBase(@Nullable Bundle savedInstanceState, int contentViewId) {
        ButterKnife.bind(this);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        if (getIntent() != null) {
            // The close button is shown only when the caller passes false here, so by default the
            // user cannot leave without a selfie.
            boolean isSelfieRequired = getIntent().getBooleanExtra("EXTRA_IS_SELFIE_REQUIRE", true);
            btnClose.setVisibility(isSelfieRequired ? View.GONE : View.VISIBLE);
        }
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        final Context context = getApplicationContext();
        // The detector classifies every face it finds, and each face gets its own tracker from
        // GraphicFaceTrackerFactory.
        FaceDetector detector = new FaceDetector.Builder(context)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .build();

        MultiProcessor.Factory<Face> factory = new GraphicFaceTrackerFactory();
        detector.setProcessor(
                new MultiProcessor.Builder<>(factory).build());
        // A detector that is not yet operational is only logged, and the camera is still given it.
        if (!detector.isOperational()) {
            Timber.w("Face detector dependencies are not yet available.");
        }
        camera.initDetector(detector);
        // Paired with onLayoutChange, which unregisters on the first layout change, so this
        // listener fires at most once.
        camera.addOnLayoutChangeListener(this);
        camera.setCameraListener(new CameraListener() {
            @Override
            public void onSurfaceChanged() {
                super.onSurfaceChanged();
                // The preview size can change with the surface, so the overlay's camera info is
                // refreshed from it here and on open.
                updateOverlay();
            }

            @Override
            public void onCameraOpened() {
                super.onCameraOpened();
                updateOverlay();
            }

            @Override
            public void onCameraClosed() {
                super.onCameraClosed();

            }

            @Override
            public void onPictureTaken(final byte[] picture) {
                super.onPictureTaken(picture);
                getBackgroundHandler().post(() -> {
                    File outputDir = new File(PhotoStorage.getFileDir("", PhotoStorage.StorageGroup.TEMP_PHOTO));
                    if (!outputDir.exists())
                        outputDir.mkdirs();
                    // The file name comes from the current time in milliseconds, so each capture
                    // gets its own file in the temp photo folder.
                    File outputFile = new File(PhotoStorage.getFileDir("", PhotoStorage.StorageGroup.TEMP_PHOTO), System.currentTimeMillis() + ".jpg");

                    OutputStream os = null;
                    try {
                        os = new FileOutputStream(outputFile);
                        os.write(picture);
                        os.close();
                    } catch (Exception e) {
                        Timber.e(e);
                    } finally {
                        try {
                            if (os != null)
                                os.close();
                        } catch (IOException e) {
                            Timber.e(e);
                        }
                    }

                    try {
                        ExifInterface ei = new ExifInterface(outputFile.getAbsolutePath());
                        // A missing tag reads as ORIENTATION_NORMAL, and any value other than the
                        // three rotations leaves the angle at 0.
                        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL);
                        int angle = 0;
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                angle = 90;
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_180:
                                angle = 180;
                                break;

                            case ExifInterface.ORIENTATION_ROTATE_270:
                                angle = 270;
                                break;
                        }
                        // The decoded copy, built from the saved file with 1024 by 1024 as
                        // arguments, is what gets rotated. A null or empty result shows the camera
                        // error dialog, and a file opens the confirm dialog.
                        PhotoRotate.rotatePhoto(new File(
                                PhotoStorage.decodeFile(outputFile.getAbsolutePath(), 1024, 1024))
                                , angle, false, result -> {
                                    if (result == null || TextUtils.isEmpty(result.getAbsolutePath()))
                                        new RoundedOkDialog(getString(R.string.camera_error)).show(getSupportFragmentManager(), "");
                                    else
                                        showConfirmDialog(result);
                                });
                    } catch (Exception e) {
                        // Any failure reading Exif or rotating reopens the preview and re-enables
                        // capture, so the user can try again. This runs on the background
                        // handler, so the views and camera are touched on the main thread.
                        Timber.e(e);
                        runOnUiThread(() -> resumeCamera());
                    }
                });
            }

            @Override
            public void onPictureTaken(YuvImage bitmap) {
                super.onPictureTaken(bitmap);
            }

            @Override
            public void onVideoTaken(File video) {
                super.onVideoTaken(video);
            }
        });
        if (getIntent().hasExtra("IMAGE_INFO_TITLE"))
            imageInfoTitle = getIntent().getStringExtra("IMAGE_INFO_TITLE");
        if (getIntent().hasExtra("IMAGE_INFO_CONTENT"))
            imageInfoContent = getIntent().getStringExtra("IMAGE_INFO_CONTENT");

        // The tip dialog opens by itself on every visit unless the HIDDEN_HINT preference is true.
        if (!PreferenceUtils.getBoolean("HIDDEN_HINT", false))
            btnInfo.performClick();

        AnalyticEngine.getInstance().page("selfie_pageload");
    }

    @OnClick(R.id.btn_flash)
    public void switchFlash() {
        isFlashOn = !isFlashOn;
        btnFlash.setImageResource(isFlashOn ? R.drawable.create_account_flash_on_colored : R.drawable.create_account_flash_off_colored);
        if (camera != null)
            camera.setFlash(isFlashOn ? 1 : 0);
    }

    @OnClick(R.id.btn_switch)
    public void switchFacing() {
        isFacingFront = !isFacingFront;
        if (camera != null)
            camera.setFacing(isFacingFront ? 1 : 0);
    }

    @OnClick(R.id.btn_close)
    public void exit() {
        finish();
    }

    /**
     * Used by the retry button and by the capture error path, so capture is enabled and the prompt
     * cleared before the preview resumes.
     */
    final void resumeCamera() {
        disableCaptureButton(false);
        camera.resume();
    }

    /**
     * A true flag disables capture and, if the message is empty, shows the detect prompt. A false
     * flag enables capture and clears the message. Each view changes only when its state differs,
     * so repeated calls from tracker updates do not reset text.
     */
    private void disableCaptureButton(boolean flag) {
        try {
            if (btnCapture != null) {
                if (btnCapture.isEnabled() && flag)
                    btnCapture.setEnabled(false);
                else if (!btnCapture.isEnabled() && !flag)
                    btnCapture.setEnabled(true);
            }
            if (tvMessage != null) {
                if (TextUtils.isEmpty(tvMessage.getText()) && flag)
                    tvMessage.setText(R.string.camera_selfie_detect);
                else if (!TextUtils.isEmpty(tvMessage.getText()) && !flag)
                    tvMessage.setText("");
            }
        } catch (Exception e) {
            Timber.e(e);
            Toast.makeText(this, R.string.camera_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the shorter and longer preview sides in a fixed order, whatever the preview's
     * orientation. For example, 1280x720 and 720x1280 both give 720 and 1280, along with the
     * current facing.
     */
    final void updateOverlay() {
        if (mGraphicOverlay != null && camera != null && camera.getPreviewSize() != null) {
            int min = Math.min(camera.getPreviewSize().getWidth(), camera.getPreviewSize().getHeight());
            int max = Math.max(camera.getPreviewSize().getWidth(), camera.getPreviewSize().getHeight());
            mGraphicOverlay.setCameraInfo(min, max, camera.getFacing());
            mGraphicOverlay.clear();
        }
    }

    @OnClick(R.id.btnCapture)
    public void capture(View view) {
        // Disabling first stops a second tap while the capture runs. The next line then clears the
        // prompt that disabling may have set.
        disableCaptureButton(true);

        tvMessage.setText("");
        if (camera != null) {
            try {
                // Pausing before capture keeps the preview frozen until resumeCamera is called
                // from retry or from a failure.
                camera.pause();
                camera.captureImage();
            } catch (Exception e) {
                new RoundedOkDialog(getString(R.string.camera_error)).show(getSupportFragmentManager(), "");
                Timber.e(e);
            }
        }
    }

    /**
     * The first button retries and logs an analytics action. The second returns the file path in a
     * RESULT_OK intent, saves it to preferences and finishes.
     */
    final void showConfirmDialog(final File imageFile) {
        new SelfieDialog()
                .setImageFile(imageFile)
                .setRoundedDialogCallback(new RoundedDialog.RoundedDialogCallback() {
                    @Override
                    public void onFirstButtonClicked(Object data) {
                        resumeCamera();
                        AnalyticEngine.getInstance().action("selfie_retry");
                    }

                    @Override
                    public void onSecondButtonClicked(Object data) {
                        Intent intent = new Intent();
                        intent.putExtra(CODE_SELFIE, imageFile.getAbsolutePath());
                        PreferenceUtils.saveString(PREF_SELFIE_AVATAR_PATH, imageFile.getAbsolutePath());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).show(getSupportFragmentManager(), "Selfie");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both permissions must be held together, or the camera is not started and they are
        // requested again, with the OK button text used as the rationale.
        String[] permission = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if (EasyPermissions.hasPermissions(this, permission)) {
            try {
                camera.start();
                camera.setFocus(2);
                PackageManager packageManager = this.getPackageManager();
                if (packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                        && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)
                        ) {
                    camera.setFocus(2);

                }
                // On devices reporting a flash, the camera's flash is toggled each time the
                // activity resumes.
                if (packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
                    camera.toggleFlash();
            } catch (Exception e) {
                new RoundedOkDialog(getString(R.string.camera_error)).show(getSupportFragmentManager(), "");
                Timber.e(e);
            }
        } else
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.general_button_ok), CODE_PERMISSION, permission);
    }


    /**
     * Left empty without calling super, so the back key does nothing and leaving goes through the
     * close button or a confirmed selfie.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onPause() {
        // The camera is stopped before super.onPause so it is released whenever the activity
        // leaves the foreground.
        camera.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mBackgroundHandler != null) {
            // On API 18 and above, quitSafely lets messages already due finish, such as a photo
            // save. On older versions, quit drops all pending messages.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            // Clearing the field means a later getBackgroundHandler call would start a new thread.
            mBackgroundHandler = null;
        }
    }

    /**
     * Every photo save goes to this one thread, so saves run one after another in the order they
     * are posted.
     */
    final Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread mThread = new HandlerThread("background");
            mThread.start();
            mBackgroundHandler = new Handler(mThread.getLooper());
        }
        return mBackgroundHandler;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_selfie;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only removes itself; no layout values are used.
        camera.removeOnLayoutChangeListener(this);
    }

    @OnClick(R.id.btn_info)
    public void showInfoDialog() {
        new TipCaptureDialog()
                .setTitle(imageInfoTitle)
                .setHint(imageInfoContent)
                .show(getSupportFragmentManager(), "INFO");
    }

    /**
     * The cheap bounding-square test rejects far points first, then squared distances are compared
     * so no square root is needed. For example, with center (0,0) and radius 10, point (8,8)
     * passes the square but 64+64=128 > 100, so it is outside. Points exactly on the edge count as
     * inside.
     */
    public boolean isPointInCircle(double centerCircleX, double centerCircleY, double radius, Point point) {
        if (isInRectangle(centerCircleX, centerCircleY, radius, point.x, point.y)) {
            // The point lies inside the rectangle.
            // Now let's check if the point lies inside the circle
            double dx = centerCircleX - point.x;
            double dy = centerCircleY - point.y;
            return dx * dx + dy * dy <= radius * radius;
        }
        // The point does not lie inside the rectangle.
        return false;
    }

    /**
     * All four bounds are inclusive, so the square is the circle's bounding box of side 2*radius.
     */
    boolean isInRectangle(double centerX, double centerY, double radius, double x, double y) {
        return x >= centerX - radius && x <= centerX + radius &&
                y >= centerY - radius && y <= centerY + radius;
    }


    /**
     * Gives each newly detected face its own tracker and FaceGraphic, all drawing on the one
     * shared overlay.
     */
    private class GraphicFaceTrackerFactory implements MultiProcessor.Factory<Face> {
        @Override
        public Tracker<Face> create(Face face) {
            return new GraphicFaceTracker(mGraphicOverlay);
        }
    }

    /**
     * A face's graphic is drawn only while its inset box fits inside the overlay circle, and it is
     * removed when the face goes out of the circle, goes missing or is done.
     */
    private class GraphicFaceTracker extends Tracker<Face> {
        private GraphicOverlay mOverlay;
        private FaceGraphic mFaceGraphic;

        GraphicFaceTracker(GraphicOverlay overlay) {
            mOverlay = overlay;
            mFaceGraphic = new FaceGraphic(overlay);
        }

        @Override
        public void onNewItem(int faceId, Face item) {
        }

        @Override
        public void onUpdate(Detector.Detections<Face> detectionResults, Face face) {
            if (mOverlay != null && mFaceGraphic != null) {
                // The face box's center is taken in detector coordinates, then translated to
                // overlay coordinates.
                float x = mFaceGraphic.translateX(face.getPosition().x + face.getWidth() / 2);
                float y = mFaceGraphic.translateY(face.getPosition().y + face.getHeight() / 2);

                // These are half the box's width and height, scaled to the overlay, so center plus
                // or minus them gives the box edges.
                float width = mFaceGraphic.scaleX(face.getWidth() / 2.0f);
                float height = mFaceGraphic.scaleY(face.getHeight() / 2.0f);

                // Each edge is pulled 60 px inward, so the face may overhang the circle a little.
                // For example, center (500,600) with half sizes 200 and 250 gives the box 360,410
                // to 640,790. With circle center (500,600) and radius 300, the corner (360,410) is
                // at 140²+190²=55700 ≤ 90000, so it is inside.
                int padding = 60;
                int left = (int) (x - width + padding);
                int top = (int) (y - height + padding);
                int right = (int) (x + width - padding);
                int bottom = (int) (y + height - padding);

                Point p1 = new Point(left, top);
                Point p2 = new Point(left, bottom);
                Point p3 = new Point(right, top);
                Point p4 = new Point(right, bottom);

                // The face counts as inside only when all four corners of the inset box are within
                // the circle.
                boolean inCircle = (
                        (isPointInCircle(mOverlay.getCenterX(), mOverlay.getCenterY(), mOverlay.getRadius(), p1)) &&
                                (isPointInCircle(mOverlay.getCenterX(), mOverlay.getCenterY(), mOverlay.getRadius(), p2)) &&
                                (isPointInCircle(mOverlay.getCenterX(), mOverlay.getCenterY(), mOverlay.getRadius(), p3)) &&
                                (isPointInCircle(mOverlay.getCenterX(), mOverlay.getCenterY(), mOverlay.getRadius(), p4))
                );


                // Every face's tracker drives the same capture button, so with several faces the
                // latest update decides whether capture is enabled.
                // Updates come on the detector's thread, so the button and prompt change on the
                // main thread.
                runOnUiThread(() -> disableCaptureButton(!inCircle));
                if (inCircle) {
                    mOverlay.add(mFaceGraphic);
                    mFaceGraphic.updateFace(face);
                } else {
                    mOverlay.remove(mFaceGraphic);
                }
            }
        }

        @Override
        public void onMissing(Detector.Detections<Face> detectionResults) {
            mOverlay.remove(mFaceGraphic);
        }

        @Override
        public void onDone() {
            mOverlay.remove(mFaceGraphic);
        }
    }
}
