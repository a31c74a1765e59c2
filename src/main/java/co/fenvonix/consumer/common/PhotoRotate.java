package co.fenvonix.consumer.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import java.io.File;


/**
 * Turns a photo clockwise off the main thread, e.g. by the angle its EXIF orientation asks for.
 */
public class PhotoRotate {

    public interface RotateCallback {
        void onRotated(File file);
    }

    /**
     * With overwrite the turned photo replaces the file; otherwise it is written to a new file in
     * the temp photo folder and the original is left as it is. A multiple of 360 degrees gives
     * back the file itself. The callback runs on the main thread with the result, or null when
     * the photo could not be read or written.
     */
    public static void rotatePhoto(File file, int degrees, boolean overwrite, RotateCallback callback) {
        new Thread(() -> {
            File result = rotate(file, degrees, overwrite);
            new Handler(Looper.getMainLooper()).post(() -> callback.onRotated(result));
        }).start();
    }

    private static File rotate(File file, int degrees, boolean overwrite) {
        if (degrees % 360 == 0) {
            return file;
        }
        Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (source == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        File target = overwrite ? file
                : new File(PhotoStorage.getFileDir("", PhotoStorage.StorageGroup.TEMP_PHOTO), System.currentTimeMillis() + ".jpg");
        return PhotoStorage.writeJpeg(rotated, target, 100) ? target : null;
    }
}
