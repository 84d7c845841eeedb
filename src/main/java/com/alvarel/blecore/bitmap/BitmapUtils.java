/*
 * Decodes image files into bitmaps scaled down to a pixel budget, and scales, rotates and
 * JPEG-compresses bitmaps. decodeSampledBitmap reads the file twice through a content resolver.
 * The first read gets the bounds only, which computeSampleSize turns into a power-of-two or
 * multiple-of-eight sample size; the second read decodes the pixels. readExifRotation gives an
 * angle that rotateBitmapDegrees can apply. The methods share no state, and scaleBitmap and
 * rotateBitmapDegrees may recycle their input, so callers must keep only the bitmap that comes
 * back.
 */
package com.alvarel.blecore.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * 图片处理工具类
 */

public class BitmapUtils {
    /**
     * Wraps the path as a file-scheme Uri so that it can be opened through a ContentResolver.
     */
    public static Uri toFileUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * Rounds the raw size up to a power of two when it is at most 8, and otherwise up to a
     * multiple of 8. For example, 3 gives 4, 5 gives 8 and 10 gives (10 + 7) / 8 * 8 = 16; a raw
     * size of 1 or less stays 1.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeRawSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;

            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Either limit may be -1, meaning unset. lowerBound is the smallest factor that fits width
     * times height into maxNumOfPixels, and upperBound is the largest factor that keeps both sides
     * at least minSideLength, or 128 when unset. Where the two conflict, the pixel budget wins.
     * For a 4000 by 3000 image with a 1,000,000 pixel budget, sqrt(12) is about 3.46, so 4 is
     * returned.
     */
    private static int computeRawSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = maxNumOfPixels == -1?1:(int)Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = minSideLength == -1?128:(int)Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        if(upperBound < lowerBound) {
            return lowerBound;
        } else if(maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else {
            return minSideLength == -1?lowerBound:upperBound;
        }
    }

    /**
     * 生成位图
     */
    public static Bitmap decodeSampledBitmap(Context context, String filePath, int maxWidth, int maxHeight)  {
        Uri uri = toFileUri(filePath);
        ContentResolver contentResolver = context.getContentResolver();
        Bitmap bitmap = null;
        // Any exception or OutOfMemoryError inside this block makes the method return null.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sampleSize = 0;
            if(maxWidth <= 0 && maxHeight <= 0) {
                sampleSize = 1;
            } else {
                // This pass fills only outWidth and outHeight and allocates no pixels; the stream
                // it consumes is closed, so the full decode opens a fresh one.
                options.inJustDecodeBounds = true;
                try (BufferedInputStream boundsStream = new BufferedInputStream(contentResolver.openInputStream(uri), 16384)) {
                    BitmapFactory.decodeStream(boundsStream, null, options);
                }
                // A size of -1 means the header could not be decoded.
                if(options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                    return null;
                }

                // Only the product of the two limits is used; for example, 800 by 600 gives a
                // budget of 480,000 pixels.
                sampleSize = computeSampleSize(options, -1, maxWidth * maxHeight);
            }

            options.inScaled = true;
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (BufferedInputStream imageStream = new BufferedInputStream(contentResolver.openInputStream(uri), 16384)) {
                bitmap = BitmapFactory.decodeStream(imageStream, null, options);
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            return null;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } catch (OutOfMemoryError ex) {
            return null;
        }

        return bitmap;
    }

    /**
     * 伸缩图片，返回一个新的图片
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if(w == width && h == height) {
                return bitmap;
            } else {
                Matrix m = new Matrix();
                // Both axes use width / w, so the aspect ratio is kept and height matters only for
                // the equality check above; a 400 by 300 source with width 200 becomes 200 by 150.
                float sx = (float)width / w;
                float sy = sx;
                m.postScale(sx, sy);
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
                // An unscaled immutable source comes back as the same object, which is kept.
                if(newBitmap == null || newBitmap == bitmap) {
                    return bitmap;
                } else {
                    // The source is recycled only once the copy exists, so on any failure the
                    // caller still holds a usable bitmap.
                    bitmap.recycle();
                    return newBitmap;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return bitmap;
        } catch (OutOfMemoryError ex) {
            return bitmap;
        }
    }

    /**
     * 旋转图片，返回一个新的图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix mtx = new Matrix();
        mtx.setRotate(degree);
        float x;
        float y;
        // Rotating about the origin moves the image out of the positive quadrant, and the
        // translation moves it back: after 90 degrees x spans minus the height to 0, so it shifts
        // right by the height. Angles other than 0, 90, 180, 270 and -90 get no shift. The input
        // is not changed.
        if(degree == -90 || degree == 270) {
            x = 0.0F;
            y = bitmap.getWidth();
        } else if(degree == 90) {
            x = bitmap.getHeight();
            y = 0.0F;
        } else if(degree == 180) {
            x = bitmap.getWidth();
            y = bitmap.getHeight();
        } else {
            x = 0.0F;
            y = 0.0F;
        }

        mtx.postTranslate(x, y);
        // A quarter turn swaps the width and the height.
        boolean quarterTurn = degree % 180 != 0;
        Bitmap dstBitmap = Bitmap.createBitmap(quarterTurn ? bitmap.getHeight() : bitmap.getWidth(),
                quarterTurn ? bitmap.getWidth() : bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(dstBitmap);
        canvas.drawBitmap(bitmap, mtx, paint);
        return dstBitmap;
    }

    /**
     * 转换成jpeg文件格式byte数组
     */
    public static byte[] compressToJpegBytes(Bitmap bm, int quality) {
        // The whole JPEG is held in memory.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Log.i("sssss", "quality =  "+ quality +" bm = "+ bm);
        bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

    /**
     * 读取照片Exif信息中的旋转角度
     */
    public static float readExifRotation(String imagePath){
        // Only the three plain rotation values map to an angle; a missing tag, any other
        // orientation value or an unreadable file gives 0.
        int degree=0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 按角度旋转图片，返回一个新的图片
     * @param degrees 旋转角度
     */
    public static Bitmap rotateBitmapDegrees(Bitmap bitmap, float degrees) {
        // createBitmap sizes the result to the rotated bounds. The input is then recycled, so for
        // a nonzero angle only the returned bitmap is valid; a zero angle or a null bitmap is
        // returned as it is.
        if (degrees != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (bitmap != null) {
                bitmap.recycle();
            }
            return rotated;
        }
        return bitmap;
    }
}
