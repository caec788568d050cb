// Stand-in for the SiliCompressor library's com.iceteck.silicompressorr.SiliCompressor.
package com.iceteck.silicompressorr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller JPEG copy of a photo: the longest side is at most MAX_SIDE pixels and the EXIF
 * orientation is applied to the pixels, since the copy carries no EXIF.
 */
public class SiliCompressor {

    private static final int MAX_SIDE = 816;
    private static final int QUALITY = 80;

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /**
     * Writes the copy into destination (created when missing) and returns its path, or null when
     * the file cannot be read or written.
     */
    public String compress(String imagePath, File destination) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int longest = Math.max(options.outWidth, options.outHeight);
            // Decodes at the largest power-of-two reduction that stays above MAX_SIDE.
            int sample = 1;
            while (longest / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            if (bitmap == null) {
                return null;
            }

            Matrix matrix = new Matrix();
            float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (scale < 1f) {
                matrix.postScale(scale, scale);
            }
            int orientation = new ExifInterface(imagePath).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            destination.mkdirs();
            File out = new File(destination, "IMG_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream stream = new FileOutputStream(out);
            try {
                scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            } finally {
                stream.close();
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
