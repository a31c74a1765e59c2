// Stand-in for camerakit's CameraView. There is no camera: the preview is the view's own size
// (720x1280 before layout), each started or resumed preview shows one frame to the detector, and a
// capture hands back a plain grey JPEG of the preview's size.
package com.flurgle.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Size;
import android.widget.FrameLayout;

import com.google.android.gms.vision.Detector;

import java.io.ByteArrayOutputStream;

public class CameraView extends FrameLayout {
    private CameraListener listener = new CameraListener() {
    };
    private Detector<?> detector;
    private boolean started;
    private boolean paused;
    private int facing;
    private int flash;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setCameraListener(CameraListener listener) {
        this.listener = listener;
    }

    public void initDetector(Detector<?> detector) {
        this.detector = detector;
    }

    public void start() {
        started = true;
        paused = false;
        post(() -> {
            if (!started) return;
            listener.onCameraOpened();
            showFrame();
        });
    }

    public void stop() {
        if (!started) return;
        started = false;
        listener.onCameraClosed();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        showFrame();
    }

    public Size getPreviewSize() {
        if (!started) return null;
        return getWidth() > 0 && getHeight() > 0 ? new Size(getWidth(), getHeight()) : new Size(720, 1280);
    }

    public void captureImage() {
        Size size = getPreviewSize();
        if (size == null) throw new IllegalStateException("Camera is not started");
        Bitmap picture = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        picture.recycle();
        post(() -> listener.onPictureTaken(jpeg.toByteArray()));
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public void toggleFlash() {
        flash = flash == 0 ? 1 : 0;
    }

    /**
     * A still grey preview needs no focusing.
     */
    public void setFocus(int focus) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!started) return;
        listener.onSurfaceChanged();
        showFrame();
    }

    /**
     * The detector sees the frame upright (portrait), as the overlay is told by getPreviewSize.
     */
    private void showFrame() {
        Size size = getPreviewSize();
        if (detector == null || size == null || paused) return;
        detector.receiveFrame(Math.min(size.getWidth(), size.getHeight()), Math.max(size.getWidth(), size.getHeight()));
    }
}
