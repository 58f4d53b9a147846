package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: scaling, compressing a picture file below a size, and saving a picture to the
 * gallery (through ImageStore).
 */
public class BitmapUtils {

    public static final String TAG = "BitmapUtils";

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Reads the picture at srcPath, shrinks it to fit maxWidth x maxHeight (keeping its shape),
     * and writes it to outPath as a JPEG, starting at quality and lowering it until the file is
     * at most limitKb (or the quality reaches 10).
     */
    public static void compressImageToFileLimitKb(String srcPath, int quality, int maxWidth, int maxHeight,
                                                  String outPath, int limitKb) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            throw new IOException("not a picture: " + srcPath);
        }
        float ratio = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (ratio < 1f) {
            bitmap = scale(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)), Math.max(1, Math.round(bitmap.getHeight() * ratio)));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int q = quality;
        bitmap.compress(Bitmap.CompressFormat.JPEG, q, bytes);
        while (bytes.size() > limitKb * 1024 && q > 10) {
            q -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, bytes);
        }
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            bytes.writeTo(out);
        }
    }

    /** Saves the picture to the gallery's Pictures as name.jpg. */
    public static void saveToGallery(Context context, Bitmap bitmap, String name) {
        try {
            ImageStore.saveBitmap(context, bitmap, Environment.DIRECTORY_PICTURES, "", name + ".jpg", "image/jpeg", "");
        } catch (IOException e) {
            Log.e(TAG, "save " + name, e);
        }
    }

    public static void saveBitmap(Context context, Bitmap bitmap, String name) {
        saveToGallery(context, bitmap, name);
    }
}
