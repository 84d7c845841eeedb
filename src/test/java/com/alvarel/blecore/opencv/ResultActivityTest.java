/*
 * Tests the scan result screen and the native OpenCVHelper it uses, on a photo built by
 * ScanExample and saved as a PNG whose path is the "scannedResult" extra. The screen shows the
 * original and can switch to black and white. On 确定 it saves the shown image as a JPEG under
 * IMAGE_DIR and returns the path; 取消 closes it with RESULT_CANCELED. A shadow that throws from
 * OpenCVHelper's static initializer models a device without the native library, where black and
 * white falls back to the original with a toast. The last test calls the helper directly: corner
 * detection, the upright crop, the table detector and thresholding.
 */
package com.alvarel.blecore.opencv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alvarel.blecore.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import host.Launcher;
import host.ScanExample;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultActivityTest {

    private ResultActivity open() throws Exception {
        // The photo goes to a real file in the cache directory because the screen is given a path,
        // not a bitmap.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ScanExample.photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Robolectric.buildActivity(ResultActivity.class,
                new Intent().putExtra("scannedResult", file.getAbsolutePath())).setup().get();
    }

    /**
     * Returns the bitmap behind the shown image view; the cast assumes the screen sets a
     * BitmapDrawable.
     */
    private static Bitmap shown(Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.scannedImage)).getDrawable()).getBitmap();
    }

    @Test
    public void switchesBetweenTheImagesAndSavesTheShownOne() throws Exception {
        ResultActivity activity = open();
        View root = activity.getWindow().getDecorView();
        // At (5, 5) the original shows the desk colour, and only the original's row,
        // iv_original_ll, starts with a background.
        assertEquals(ScanExample.DESK, shown(activity).getPixel(5, 5));
        assertNotNull(activity.findViewById(R.id.iv_original_ll).getBackground());

        // 黑白 turns the corner black and the middle at (200, 150) white, and moves the background
        // to iv_BWMode_ll; 原图 undoes both.
        Launcher.tap(root, "黑白");
        assertEquals(Color.BLACK, shown(activity).getPixel(5, 5));
        assertEquals(Color.WHITE, shown(activity).getPixel(200, 150));
        assertNull(activity.findViewById(R.id.iv_original_ll).getBackground());
        assertNotNull(activity.findViewById(R.id.iv_BWMode_ll).getBackground());
        Launcher.tap(root, "原图");
        assertEquals(ScanExample.DESK, shown(activity).getPixel(5, 5));
        assertNull(activity.findViewById(R.id.iv_BWMode_ll).getBackground());
        // Black and white is chosen again so the saved file can be checked as that image.
        Launcher.tap(root, "黑白");

        // 确定 saves and finishes. Drawing a recycled bitmap throws, so the redraw fails if the
        // screen frees the shown bitmap while its view still holds it.
        Launcher.tap(root, "确定");
        // A redraw while the screen closes draws no recycled image.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("cropedImagePath");
        // The path is passed as the message so a failure shows it; it must lie under IMAGE_DIR and
        // end in .jpg.
        assertTrue(path, path.startsWith(ResultActivity.IMAGE_DIR) && path.endsWith(".jpg"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved image is 400 wide, and its corner must have red below 20 rather than exactly
        // 0, since JPEG compression does not keep pure black.
        assertEquals(400, saved.getWidth());
        assertTrue(Color.red(saved.getPixel(5, 5)) < 20);
        assertTrue(activity.isFinishing());
    }

    /** A device without the native library: loading OpenCVHelper fails as System.loadLibrary would. */
    @Implements(OpenCVHelper.class)
    public static class ShadowMissingLibrary {
        /**
         * Robolectric runs this in place of the class's static initializer, so the first use of
         * OpenCVHelper fails with this error.
         */
        @Implementation
        protected static void __staticInitializer__() {
            throw new UnsatisfiedLinkError("no K12OpenCVHelper in java.library.path");
        }
    }

    /**
     * The package must be instrumented for the shadow to replace the static initializer; the
     * shadow applies to this test only.
     */
    @Test
    @Config(instrumentedPackages = "com.alvarel.blecore.opencv", shadows = ShadowMissingLibrary.class)
    public void withoutTheNativeLibraryBlackAndWhiteShowsTheOriginal() throws Exception {
        ResultActivity activity = open();
        // The failure already shows while the screen opens, as this toast, and the screen still
        // starts.
        assertEquals("获取黑白图失败", ShadowToast.getTextOfLatestToast());
        Launcher.tap(activity.getWindow().getDecorView(), "黑白");
        // 黑白 then keeps the original on screen.
        assertEquals(ScanExample.DESK, shown(activity).getPixel(5, 5));
    }

    @Test
    public void cancelCloses() throws Exception {
        ResultActivity activity = open();
        Launcher.tap(activity.getWindow().getDecorView(), "取消");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void findsThePageCropsItUprightAndMakesItBlackAndWhite() {
        OpenCVHelper helper = new OpenCVHelper();
        Bitmap photo = ScanExample.photo();
        // The eight values from getMaxContourPoints are compared one by one with
        // ScanExample.pageCorners, each within 3 pixels.
        float[] corners = helper.getMaxContourPoints(photo);
        float[] expected = ScanExample.pageCorners();
        for (int i = 0; i < 8; i++) {
            assertEquals("corner value " + i, expected[i], corners[i], 3);
        }

        // scanBitmap maps the area bounded by those eight values to an upright page of PAGE's
        // size, within 5 pixels, with a white top centre.
        Bitmap page = helper.scanBitmap(photo, corners[0], corners[1], corners[2], corners[3],
                corners[4], corners[5], corners[6], corners[7]);
        assertEquals(ScanExample.PAGE.width(), page.getWidth(), 5);
        assertEquals(ScanExample.PAGE.height(), page.getHeight(), 5);
        assertEquals(Color.WHITE, page.getPixel(page.getWidth() / 2, 10));
        // The detector takes the page as ARGB ints with its width and height; the empty string and
        // 55 are passed as they stand, and for this page it answers 3,4.
        int[] pixels = new int[page.getWidth() * page.getHeight()];
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        assertEquals("3,4", helper.jniDoScoreTableDetecter("", 55, pixels, page.getWidth(), page.getHeight()));

        // Every pixel of the result must be pure black or pure white, with the corner black and
        // the middle white, as the screen showed.
        Bitmap bw = helper.toBlackWhiteBitmap(photo);
        for (int y = 0; y < bw.getHeight(); y++) {
            for (int x = 0; x < bw.getWidth(); x++) {
                int pixel = bw.getPixel(x, y);
                assertTrue(pixel == Color.BLACK || pixel == Color.WHITE);
            }
        }
        assertEquals(Color.BLACK, bw.getPixel(5, 5));
        assertEquals(Color.WHITE, bw.getPixel(200, 150));
    }
}
