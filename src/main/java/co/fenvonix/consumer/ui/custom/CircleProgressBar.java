/*
 * Draws a 260-degree arc gauge: a faint full-length track, with a bar over it whose length follows
 * progress as a share of max. Both are painted with the same red-to-primary sweep gradient. Values
 * come from XML attributes at construction and can be changed through setters, each of which
 * triggers a redraw. Setters that affect size also request layout, so the arc bounds computed in
 * onMeasure stay in step. The view always measures square, and setProgressWithAnimation animates
 * progress through its property setter.
 */
package co.fenvonix.consumer.ui.custom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import co.fenvonix.consumer.R;

public class CircleProgressBar extends View {

    private float strokeWidth = 4;
    private float progress = 0;
    private int min = 0;
    private int max = 100;
    /**
     * Canvas angles run clockwise from three o'clock, so -220 equals 140 degrees. The arc starts
     * at lower left, and its 260-degree sweep ends at 40 degrees, lower right, leaving a gap at
     * the bottom.
     */
    private int startAngle = -220;
    private int color = Color.DKGRAY;

    private RectF rectF;
    private Paint backgroundPaint;
    private Paint foregroundPaint;

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.backgroundPaint.setStrokeWidth(strokeWidth);
        this.foregroundPaint.setStrokeWidth(strokeWidth);
        this.invalidate();
        this.requestLayout();//Because it should recalculate its bounds
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.invalidate();
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
        this.invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        this.invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        // Once onDraw sets a shader, only each paint's alpha shows, so the track ends up at a
        // fifth of the color's alpha.
        this.backgroundPaint.setColor(adjustAlpha(color, 0.2f));
        this.foregroundPaint.setColor(color);
        this.invalidate();
        this.requestLayout();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        rectF = new RectF();

        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CircleProgressBar,
                0, 0);
        try {
            // Attributes are read by index in the CircleProgressBar styleable, and each falls back
            // to the field's current default when unset. Recycling in finally returns the
            // TypedArray even if a read throws.
            strokeWidth = attributes.getDimension(3, strokeWidth);
            progress = attributes.getFloat(2, progress);
            color = attributes.getInt(4, color);
            min = attributes.getInt(1, min);
            max = attributes.getInt(0, max);
        } finally {
            attributes.recycle();
        }

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(adjustAlpha(color, 0.2f));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setDither(true);
        backgroundPaint.setStrokeJoin(Paint.Join.ROUND);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setPathEffect(new CornerPathEffect(10));
        backgroundPaint.setAntiAlias(true);

        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setDither(true);
        foregroundPaint.setStrokeJoin(Paint.Join.ROUND);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
        foregroundPaint.setPathEffect(new CornerPathEffect(10));
        foregroundPaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int PROGRESS_ARC_RANGE = 260;
        // For example, progress 50 with max 100 gives 50 × 260 / 100 = 130 degrees, half the
        // track.
        float sweepAngle = (progress * PROGRESS_ARC_RANGE / max);

        int[] gradientColor2 = new int[]{
                ContextCompat.getColor(getContext(), R.color.fenvonixColorRed),
                ContextCompat.getColor(getContext(), R.color.fenvonixColorYellow),
                ContextCompat.getColor(getContext(), R.color.fenvonixStatusSuccess),
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), R.color.colorPrimary)
        };

        // The gradient is centred horizontally but strokeWidth / 2 + 10 pixels below the view's
        // centre; with a stroke of 4 it sits 12 pixels low. Its stops are fractions of a full
        // turn.
        SweepGradient aSweepGradient = new SweepGradient(getWidth() / 2, getHeight() / 2 + strokeWidth / 2 + 10, gradientColor2, new float[]{0, 0.3f, 0.5f, 0.65f, 1.0f});

        Matrix gradientMatrix = new Matrix();
        // Rotating by 140 degrees moves the gradient's start to the arc's start. Red begins where
        // the arc begins, yellow comes roughly 108 degrees in, the success color at 180, and
        // primary from 234 to the end.
        gradientMatrix.preRotate(140, getWidth() / 2, getHeight() / 2 + strokeWidth / 2 + 10);

        aSweepGradient.setLocalMatrix(gradientMatrix);
        foregroundPaint.setShader(aSweepGradient);
        backgroundPaint.setShader(aSweepGradient);

        // The track is drawn first so the progress bar paints over it.
        canvas.drawArc(rectF, startAngle, PROGRESS_ARC_RANGE, false, backgroundPaint);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, foregroundPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The side is the smaller of the sizes the width and height specs allow, so the view is
        // square and fits both; 300 wide by 200 high gives 200 by 200.
        final int desiredWidth = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), desiredWidth);
        int height = width;
        setMeasuredDimension(width, height);
        // Inset by half the stroke so a stroke centred on the oval's edge stays inside the view; a
        // width of 200 with a stroke of 4 gives a rect from 2 to 198.
        rectF.set(0 + strokeWidth / 2, 0 + strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2);
    }

    /**
     * Scales the RGB channels by fraction, caps each at 255 and keeps alpha. For example, red 200
     * with fraction 1.5 gives 300, capped to 255, while 0.5 halves it to 100.
     */
    public int lightenColor(int color, float fraction) {

        float redColor = Color.red(color) * fraction;
        float greenColor = Color.green(color) * fraction;
        float blueColor = Color.blue(color) * fraction;

        int tr = Math.min(255, (int) redColor);
        int tg = Math.min(255, (int) greenColor);
        int tb = Math.min(255, (int) blueColor);

        return Color.argb(Color.alpha(color), tr, tg, tb);
    }

    /**
     * Scales only the alpha, with rounding; a factor of 0.2 on alpha 255 gives 51.
     */
    public int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public void setProgressWithAnimation(float progress, int delay, int duration) {
        // The animator drives the "progress" property through getProgress and setProgress,
        // starting from the current value. Each setProgress invalidates the view, so the arc
        // redraws every frame; delay and duration are in milliseconds.
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "progress", progress);
        animation.setStartDelay(delay);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

}
