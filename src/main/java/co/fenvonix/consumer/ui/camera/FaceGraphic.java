package co.fenvonix.consumer.ui.camera;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.vision.face.Face;

/**
 * Graphic instance for rendering a bounding box around a face within an associated
 * graphic overlay view.
 */
public class FaceGraphic extends GraphicOverlay.Graphic {
    private static final float ID_TEXT_SIZE = 40.0f;
    private static final float BOX_STROKE_WIDTH = 5.0f;

    /**
     * updateFace() uses postInvalidate(), so it may run off the UI thread. volatile makes the
     * newest face visible to draw().
     */
    private volatile Face mFace;
    private Paint mIdPaint;
    private Paint mBoxPaint;

    private float left, right, top, bottom;

    public FaceGraphic(GraphicOverlay overlay) {
        super(overlay);

        mIdPaint = new Paint();
        mIdPaint.setColor(Color.CYAN);
        mIdPaint.setTextSize(ID_TEXT_SIZE);

        mBoxPaint = new Paint();
        mBoxPaint.setColor(Color.CYAN);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(BOX_STROKE_WIDTH);

    }

    /**
     * Updates the face instance from the detection of the most recent frame.  Invalidates the
     * relevant portions of the overlay to trigger a redraw.
     */
    public void updateFace(Face face) {
        mFace = face;
        postInvalidate();
    }

    /**
     * Draws the face annotations for position on the supplied canvas.
     */
    @Override
    public void draw(Canvas canvas) {
        // Read once into a local, so a concurrent update cannot swap the face between the null
        // check and its use.
        Face face = mFace;
        if (face == null) {
            return;
        }

        // The center is found in detector coordinates and then mapped. For example, x 100 and
        // width 80 give a center of 140 before translation.
        float centerX = translateX(face.getPosition().x + face.getWidth() / 2.0f);
        float centerY = translateY(face.getPosition().y + face.getHeight() / 2.0f);

        // The half sizes are scaled separately, so the box stays symmetric around the translated
        // center.
        float xOffset = scaleX(face.getWidth() / 2.0f);
        float yOffset = scaleY(face.getHeight() / 2.0f);

        left = centerX - xOffset;
        top = centerY - yOffset;

        right = centerX + xOffset;
        bottom = centerY + yOffset;

        canvas.drawRect(
                left,
                top,
                right,
                bottom,
                mBoxPaint);
    }

    /**
     * Returns the box from the last draw(), truncated toward zero. It is all zeros before the
     * first draw.
     */
    public int getLeft() {
        return (int) left;
    }

    public int getTop() {
        return (int) top;
    }

    public int getRight() {
        return (int) right;
    }

    public int getBottom() {
        return (int) bottom;
    }

}
