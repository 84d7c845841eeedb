/*
 * Shows a scanned image, whose path arrives in the scannedResult extra, beside a black and white
 * version made by OpenCVHelper, and lets the user pick one. The two toggle listeners share
 * showOriginal with the confirm listener. Confirm saves the chosen bitmap as a JPEG under
 * IMAGE_DIR and returns its path in the cropedImagePath extra with RESULT_OK. Cancel finishes
 * without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.alvarel.blecore.opencv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvarel.blecore.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ResultActivity extends Activity {
  public final static String IMAGE_DIR = Environment.getExternalStorageDirectory()
      .getAbsolutePath()
      + File.separator
      + "K12WeiKeImage"
      + File.separator;
  private ImageView scannedImageView;
  private ImageView originalImageView;
  private ImageView bwImageView;
  private LinearLayout originalButton;
  private LinearLayout originalContainer;
  private LinearLayout bwContainer;
  private LinearLayout bwButton;
  private TextView confirmView;
  private TextView cancelView;
  /**
   * True matches the starting screen, where the main view shows the original; confirm reads this
   * flag to pick the bitmap to save.
   */
  private boolean showOriginal = true;
  private OpenCVHelper opencvHelper;
  private String scannedResultPath;
  private Bitmap originalBitmap;
  private Bitmap bwBitmap;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.opencv_scan_result_layout);
    initViews();
  }

  private void initViews() {
    scannedImageView = findViewById(R.id.scannedImage);
    originalImageView = findViewById(R.id.iv_original);
    bwImageView = findViewById(R.id.iv_BWMode);
    originalButton = findViewById(R.id.original);
    originalButton.setOnClickListener(new OriginalClickListener());
    bwButton = findViewById(R.id.BWMode);
    bwButton.setOnClickListener(new BWClickListener());
    originalContainer = findViewById(R.id.iv_original_ll);
    bwContainer = findViewById(R.id.iv_BWMode_ll);
    confirmView = findViewById(R.id.tv_confirm);
    confirmView.setClickable(true);
    confirmView.setOnClickListener(new ConfirmClickListener());
    cancelView = findViewById(R.id.tv_cancel);
    cancelView.setClickable(true);
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    // The views must be bound before loadImage sets their bitmaps.
    loadImage();
  }

  private void loadImage() {
    //取出扫描结果图片显示
    scannedResultPath = getIntent().getStringExtra("scannedResult");

    originalBitmap = BitmapFactory.decodeFile(scannedResultPath);
    scannedImageView.setImageBitmap(originalBitmap);
    // Catching Throwable rather than Exception is what allows an error from the native library
    // load to be caught here at all.
    try {
        // Made here, so that a missing native library falls back like any other failure.
        opencvHelper = new OpenCVHelper();
        bwBitmap = opencvHelper.toBlackWhiteBitmap(originalBitmap);
    } catch (Throwable e) {

        bwBitmap = originalBitmap;//获取失败时黑白图直接使用原图
        Toast.makeText(ResultActivity.this, "获取黑白图失败", Toast.LENGTH_LONG).show();

    }

    originalImageView.setImageBitmap(originalBitmap);
    bwImageView.setImageBitmap(bwBitmap);
  }

  /**
   * 将图片保存到IMAGE_DIR目录下，返回文件路径，失败时返回null
   */
  public String saveBitmap(Bitmap bitmap) {
    // mkdir creates only the last folder and its result is ignored; if the folder is absent,
    // opening the stream throws and null is returned.
    File fileFolder = new File(IMAGE_DIR);
    if (!fileFolder.exists()) {
      fileFolder.mkdir();
    }
    // File names come from the current millisecond, so two saves in the same millisecond write to
    // the same file.
    String filename = System.currentTimeMillis() + ".jpg";
    File file = new File(fileFolder, filename);
    // Try-with-resources closes the stream even when compress or flush throws.
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
      out.flush();
      return file.getAbsolutePath();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  private class OriginalClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      // Only the selected container is highlighted; the other one's background is cleared.
      showOriginal = true;
      scannedImageView.setImageBitmap(originalBitmap);
      originalContainer.setBackgroundResource(R.drawable.result_iv_bg);
      bwContainer.setBackground(null);
    }
  }

  private class BWClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      showOriginal = false;
      scannedImageView.setImageBitmap(bwBitmap);
      bwContainer.setBackgroundResource(R.drawable.result_iv_bg);
      originalContainer.setBackground(null);
    }
  }

  private class ConfirmClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      Intent data = new Intent();
      Bitmap bitmap = bwBitmap;
      if (showOriginal) {
        bitmap = originalBitmap;
      }
      // A failed save puts a null path into the extra, still under RESULT_OK.
      String cropedImagePath = saveBitmap(bitmap);
      data.putExtra("cropedImagePath", cropedImagePath);
      setResult(RESULT_OK, data);
        // Only the original is recycled here, after saving, once no view draws it any more. The
        // black and white bitmap is left for the collector.
        scannedImageView.setImageBitmap(null);
        originalImageView.setImageBitmap(null);
        bwImageView.setImageBitmap(null);
        originalBitmap.recycle();//回收资源
        System.gc();//手动回收
      finish();
    }
  }
}
