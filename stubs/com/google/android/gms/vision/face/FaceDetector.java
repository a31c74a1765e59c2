// Stand-in for Google Play services' FaceDetector: every frame shows one face (id 0) in its centre,
// 40 % of the frame's shorter side wide and 1.25 times as tall, as a person framing a selfie.
package com.google.android.gms.vision.face;

import android.content.Context;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

public class FaceDetector extends Detector<Face> {
    public static final int ALL_CLASSIFICATIONS = 1;

    private FaceDetector() {
    }

    @Override
    protected SparseArray<Face> detect(int frameWidth, int frameHeight) {
        float width = Math.min(frameWidth, frameHeight) * 0.4f;
        float height = width * 1.25f;
        SparseArray<Face> faces = new SparseArray<>();
        faces.put(0, new Face(new PointF((frameWidth - width) / 2, (frameHeight - height) / 2), width, height));
        return faces;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setClassificationType(int classificationType) {
            return this;
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
