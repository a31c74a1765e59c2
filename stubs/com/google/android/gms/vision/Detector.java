// Stand-in for Google Play services' vision Detector. A frame is given by its size only
// (receiveFrame), and what detect finds goes to the processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public boolean isOperational() {
        return true;
    }

    protected abstract SparseArray<T> detect(int frameWidth, int frameHeight);

    public void receiveFrame(int frameWidth, int frameHeight) {
        SparseArray<T> items = detect(frameWidth, frameHeight);
        if (processor != null) processor.receiveDetections(new Detections<>(items));
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);
    }
}
