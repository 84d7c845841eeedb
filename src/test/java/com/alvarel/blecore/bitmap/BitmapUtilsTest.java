/*
 * Runs BitmapUtils on real JPEG files and bitmaps with Robolectric's native graphics, so decoding,
 * scaling, rotation, EXIF reading and compression act on actual pixels. The first test follows one
 * photo through the chain: decode at full and reduced size, scale, rotate both ways, read an EXIF
 * orientation written into the file, rotate by it, and compress. It also checks which calls
 * recycle their input and which hand it back untouched. The second test pins computeSampleSize for
 * a 4000 x 3000 image.
 */
package com.alvarel.blecore.bitmap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    /** An 800 x 600 JPEG photo, red with a blue left-top corner. */
    private static File photo(Context context, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The 100 x 100 blue square at the top left marks orientation, so each rotation is checked
        // by where the blue ends up.
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void decodesScalesRotatesAndCompressesRealImages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = photo(context, "photo.jpg");
        // A requested size of 0 x 0 decodes at full size, 800 wide.
        Bitmap full = BitmapUtils.decodeSampledBitmap(context, file.getPath(), 0, 0);
        assertEquals(800, full.getWidth());
        // Asking for 200 x 150 yields exactly that size, a quarter of each side, with a 25-pixel
        // blue corner.
        Bitmap small = BitmapUtils.decodeSampledBitmap(context, file.getPath(), 200, 150);
        assertEquals(200, small.getWidth());
        assertEquals(150, small.getHeight());

        // Width 400 keeps the 4:3 shape, so the height is 600 * 400 / 800 = 300; the 100 does not
        // limit it.
        Bitmap scaled = BitmapUtils.scaleBitmap(full, 400, 100);
        assertEquals(400, scaled.getWidth());
        assertEquals(300, scaled.getHeight());
        // scaleBitmap recycles its input when it makes a new bitmap, so full must not be used
        // after this.
        assertTrue(full.isRecycled());
        // At the source's own width the decoded image is kept, not recycled.
        Bitmap sameWidth = BitmapUtils.decodeSampledBitmap(context, file.getPath(), 0, 0);
        assertSame(sameWidth, BitmapUtils.scaleBitmap(sameWidth, 800, 100));
        assertFalse(sameWidth.isRecycled());

        // Turning the 200 x 150 image by 90 gives 150 x 200, and the blue corner moves from top
        // left to top right, sampled at (145, 5).
        Bitmap right = BitmapUtils.rotateBitmap(small, 90);
        assertEquals(150, right.getWidth());
        assertEquals(200, right.getHeight());
        assertTrue(Color.blue(right.getPixel(145, 5)) > 200);
        Bitmap left = BitmapUtils.rotateBitmap(small, -90);
        // At -90 the blue corner lands bottom left, sampled at (5, 195).
        assertTrue(Color.blue(left.getPixel(5, 195)) > 200);

        // A file written by Bitmap.compress carries no orientation tag, which reads as 0 degrees.
        assertEquals(0f, BitmapUtils.readExifRotation(file.getPath()), 0);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        exif.saveAttributes();
        // ORIENTATION_ROTATE_270 reads back as 270, and rotating by it puts the blue corner bottom
        // left, as the -90 turn did.
        float degrees = BitmapUtils.readExifRotation(file.getPath());
        assertEquals(270f, degrees, 0);
        Bitmap upright = BitmapUtils.rotateBitmapDegrees(small, degrees);
        assertEquals(150, upright.getWidth());
        assertTrue(Color.blue(upright.getPixel(5, 195)) > 200);
        // rotateBitmapDegrees recycles its source when it rotates, but for 0 degrees returns the
        // same bitmap.
        assertTrue(small.isRecycled());
        assertSame(upright, BitmapUtils.rotateBitmapDegrees(upright, 0));

        byte[] jpeg = BitmapUtils.compressToJpegBytes(upright, 80);
        // The first two bytes must be the JPEG start-of-image marker, and decoding the bytes gives
        // back the 200-pixel height.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, new byte[] {jpeg[0], jpeg[1]});
        assertEquals(200, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getHeight());
    }

    @Test
    public void sampleSizeRoundsUpAndThePixelLimitWins() {
        BitmapFactory.Options photo = new BitmapFactory.Options();
        photo.outWidth = 4000;
        photo.outHeight = 3000;
        // For 12,000,000 pixels, both limits at -1 give 1. A pixel limit of 1,000,000 needs a
        // factor of at least sqrt(12) ≈ 3.46, rounded up to 4; 480,000 needs 5, giving 8; 75,000
        // needs about 12.6, giving 16; 40,000 needs about 17.3, giving 24. Up to 8 the factor goes
        // to a power of two, and above 8 to a multiple of 8.
        assertEquals(1, BitmapUtils.computeSampleSize(photo, -1, -1));
        assertEquals(4, BitmapUtils.computeSampleSize(photo, -1, 1_000_000));
        assertEquals(8, BitmapUtils.computeSampleSize(photo, -1, 480_000));
        assertEquals(16, BitmapUtils.computeSampleSize(photo, -1, 75_000));
        assertEquals(24, BitmapUtils.computeSampleSize(photo, -1, 40_000));
        // A side limit of 500 allows 3000 / 500 = 6, rounded up to 8. With both limits, the side
        // bound min(4000 / 1000, 3000 / 1000) = 3 is below the pixel bound 4, and the pixel limit
        // wins.
        assertEquals(8, BitmapUtils.computeSampleSize(photo, 500, -1));
        assertEquals(4, BitmapUtils.computeSampleSize(photo, 1000, 1_000_000));
    }
}
