package com.garrinex.commonlib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Picture files prepared for upload: compressBase64 gives the picture as a JPEG of at most maxKb
 * kilobytes (1024 bytes each), Base64-encoded without line breaks, or "" when the file is missing
 * or not a picture. The quality is lowered first, then the picture is scaled down until it fits.
 */
public class FileUtils {

    private static final int MAX_SIDE = 1920;

    public static String compressBase64(String path, int maxKb) {
        if (path == null) {
            return "";
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        long limit = maxKb * 1024L;
        int quality = 90;
        byte[] jpeg = toJpeg(bitmap, quality);
        while (jpeg.length > limit && quality > 30) {
            quality -= 10;
            jpeg = toJpeg(bitmap, quality);
        }
        while (jpeg.length > limit && (bitmap.getWidth() > 1 || bitmap.getHeight() > 1)) {
            Bitmap smaller = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * 3 / 4),
                    Math.max(1, bitmap.getHeight() * 3 / 4), true);
            bitmap.recycle();
            bitmap = smaller;
            jpeg = toJpeg(bitmap, quality);
        }
        bitmap.recycle();
        return Base64.encodeToString(jpeg, Base64.NO_WRAP);
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
