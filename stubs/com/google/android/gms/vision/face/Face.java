// Stand-in for Google Play services' vision Face: its box in frame coordinates.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

public class Face {
    private final PointF position;
    private final float width;
    private final float height;

    Face(PointF position, float width, float height) {
        this.position = position;
        this.width = width;
        this.height = height;
    }

    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
