package co.fenvonix.consumer.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * Photo files kept under the app's files directory, one folder per storage group and, inside it,
 * one folder per group name (e.g. files/answer_photo/17/1523998670974.jpg).
 */
public class PhotoStorage {

    public enum StorageGroup {
        ANSWER_PHOTO("answer_photo"),
        TEMP_PHOTO("temp_photo");

        private final String folder;

        StorageGroup(String folder) {
            this.folder = folder;
        }
    }

    public interface PhotoCallback {
        void onPhotoAdded(String path);
    }

    private static File root(StorageGroup storageGroup) {
        return new File(Utility.getInstance().context.getFilesDir(), storageGroup.folder);
    }

    /**
     * The folder of the group, created if missing. An empty group gives the storage group's own
     * folder.
     */
    public static String getFileDir(String group, StorageGroup storageGroup) {
        File dir = new File(root(storageGroup), group);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static List<String> getAll(String group, StorageGroup storageGroup) {
        return getAll(getFileDir(group, storageGroup));
    }

    /**
     * Paths of the files in the folder, sorted by name (photos are named by their time).
     */
    public static List<String> getAll(String directory) {
        List<String> paths = new ArrayList<>();
        File[] files = new File(directory).listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    /**
     * Moves the photo into the folder and reports its new path.
     */
    public static void addPhoto(String photoPath, String directory, PhotoCallback callback) {
        File source = new File(photoPath);
        File dir = new File(directory);
        dir.mkdirs();
        File target = new File(dir, source.getName());
        if (!source.renameTo(target)) {
            Timber.e("Could not move %s to %s", photoPath, directory);
            target = source;
        }
        if (callback != null) {
            callback.onPhotoAdded(target.getAbsolutePath());
        }
    }

    /**
     * Scales the JPEG down by powers of two until it fits the given size and writes it back to
     * the same path. Returns the path, or null when the file can't be decoded or written.
     */
    public static String decodeFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        return writeJpeg(bitmap, new File(path), 90) ? path : null;
    }

    /**
     * Writes the bitmap to the file as a JPEG of the given quality; false when it can't be written.
     */
    static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            return true;
        } catch (IOException e) {
            Timber.e(e);
            return false;
        }
    }

    public static void clear(String group, StorageGroup storageGroup) {
        delete(new File(root(storageGroup), group));
    }

    public static void clearFile(String path) {
        delete(new File(path));
    }

    /**
     * Removes every stored photo, e.g. on logout.
     */
    public static void clearAll() {
        for (StorageGroup storageGroup : StorageGroup.values()) {
            delete(root(storageGroup));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
