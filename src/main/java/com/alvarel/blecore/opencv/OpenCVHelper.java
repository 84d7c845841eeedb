/*
 * Bridges bitmaps to a native image library, which the static block loads when the class is first
 * initialised, so a missing library shows up as an error on first use. Each Java method either
 * passes the bitmap itself or copies its pixels into a row-major ARGB int array whose stride
 * equals the width, and then hands the work to a native method. The native side sets the layout of
 * the result.
 */
package com.alvarel.blecore.opencv;

import android.graphics.Bitmap;

public class OpenCVHelper {

    static {
         // 链接到名为“ K12OpenCVHelper”的本地动态库
        System.loadLibrary("K12OpenCVHelper");
    }


    /**
     * 根据四个顶点坐标获取扫描后的图片
     */
    public Bitmap scanBitmap(Bitmap bitmap, float left_top_x, float left_top_y,
                                float right_top_x, float right_top_y,
                                float left_bottom_x, float left_bottom_y,
                                float right_bottom_x, float right_bottom_y) {
        // The corners go in the order top left, top right, bottom left, bottom right, each as x
        // then y.
        return jniGetScannedBitmap(bitmap, left_top_x, left_top_y,
                right_top_x, right_top_y, left_bottom_x, left_bottom_y,
                right_bottom_x, right_bottom_y);
    }

    /**
     * 对图片做评分表检测，并返回黑白图
     */
    public Bitmap toBlackWhiteBitmap(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        String filePath = "/storage/emulated/0/K12WeiKeImage/1491039057818_.jpg";
        int threshold = 55;
        // Detection runs first on the same pixel array with a fixed file path and threshold, and
        // its returned string is not used here.
        jniDoScoreTableDetecter(filePath, threshold, pixels,width, height);
        int []bwPixels = jniGetBWBitmap(pixels, width, height);

        Bitmap bwBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // setPixels needs at least width times height values from the native array.
        bwBitmap.setPixels(bwPixels, 0, width , 0, 0, width, height);

        return bwBitmap;
    }

    /**
     * 获取图片最大轮廓的四个顶点坐标。
     */
    public float[] getMaxContourPoints(Bitmap bitmap) {
        //得到图像的宽度和长度
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        //获取图像的像素值
        int[] pixels = new int [width * height];
        bitmap.getPixels(pixels,0,width,0,0,width,height);

        //调用native方法获取最大轮廓的四角坐标
        return jniGetMaxContourPoints(pixels, width, height);
    }


    /**
     * 对像素数据做评分表检测
     */
    public native String jniDoScoreTableDetecter(String  filePath, int threshold, int[] pixels, int w, int h);


    /**
     * 获取黑白图的像素点
     */
    public native int[] jniGetBWBitmap(int[] pixels, int w, int h);

    /**
     * 获取图片最大轮廓的四个顶点坐标。
     * @param pixels    图片像素值数组
     * @param w         图片宽度
     * @param h         图片高度
     * @return          最大轮廓4个顶点坐标的float数组
     */
    public native float[] jniGetMaxContourPoints(int[] pixels, int w, int h);

    public native Bitmap jniGetScannedBitmap(Bitmap bitmap, float left_top_x, float left_top_y,
                                             float right_top_x, float right_top_y,
                                             float left_bottom_x, float left_bottom_y,
                                             float right_bottom_x, float right_bottom_y);
}
