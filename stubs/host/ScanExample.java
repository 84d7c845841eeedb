package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.alvarel.blecore.opencv.OpenCVHelper;
import com.alvarel.blecore.opencv.ResultActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The scan library's example under Robolectric (the host): draws a photo of a page holding a
 * ruled table, finds the page's corners with OpenCVHelper, crops it upright, reads its table,
 * then opens ResultActivity on the crop, picks 黑白 and confirms, printing each result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanExample {

    /** The photo's desk colour. */
    public static final int DESK = 0xFF404040;
    /** The page (240 x 200, turned 8 degrees on a 400 x 300 desk) and its table's lines. */
    public static final RectF PAGE = new RectF(80, 50, 320, 250);
    public static final int[] TABLE_ROWS = {80, 130, 180, 230};
    public static final int[] TABLE_COLS = {100, 155, 210, 265, 300};

    public static void main(String[] args) {
        Result result = new JUnitCore().run(ScanExample.class);
        result.getFailures().forEach(failure -> failure.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The photo: a white page ruled as a 3 x 4 table, turned on a dark desk. */
    public static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(DESK);
        canvas.concat(turn());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(PAGE, paint);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(3);
        for (int y : TABLE_ROWS) {
            canvas.drawLine(TABLE_COLS[0], y, TABLE_COLS[TABLE_COLS.length - 1], y, paint);
        }
        for (int x : TABLE_COLS) {
            canvas.drawLine(x, TABLE_ROWS[0], x, TABLE_ROWS[TABLE_ROWS.length - 1], paint);
        }
        return photo;
    }

    /** The page's corners in the photo: left-top, right-top, left-bottom, right-bottom x,y. */
    public static float[] pageCorners() {
        float[] corners = {PAGE.left, PAGE.top, PAGE.right, PAGE.top, PAGE.left, PAGE.bottom, PAGE.right, PAGE.bottom};
        turn().mapPoints(corners);
        return corners;
    }

    private static Matrix turn() {
        Matrix turn = new Matrix();
        turn.setRotate(8, 200, 150);
        return turn;
    }

    @Test
    public void scan() throws Exception {
        OpenCVHelper helper = new OpenCVHelper();
        Bitmap photo = photo();
        float[] c = helper.getMaxContourPoints(photo);
        System.out.println("page corners: " + Arrays.toString(c));
        Bitmap page = helper.scanBitmap(photo, c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7]);
        System.out.println("upright page: " + page.getWidth() + " x " + page.getHeight());
        int[] pixels = new int[page.getWidth() * page.getHeight()];
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        System.out.println("table (rows,cols): " + helper.jniDoScoreTableDetecter("", 55, pixels, page.getWidth(), page.getHeight()));
        File file = new File("target/scan-page.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity screen = Robolectric.buildActivity(ResultActivity.class,
                new Intent().putExtra("scannedResult", file.getAbsolutePath())).setup().get();
        System.out.println("screen: " + Launcher.texts(Launcher.root(screen)));
        Launcher.tap(Launcher.root(screen), "黑白");
        Launcher.tap(Launcher.root(screen), "确定");
        System.out.println("cropedImagePath: " + shadowOf(screen).getResultIntent().getStringExtra("cropedImagePath"));
    }
}
