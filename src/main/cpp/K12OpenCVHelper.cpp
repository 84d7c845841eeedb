// libK12OpenCVHelper: the native half of com.alvarel.blecore.opencv.OpenCVHelper, on OpenCV.
// Pixels are Android's ARGB ints; in memory (little-endian) they are OpenCV's BGRA bytes.
// Bitmaps are read and made through the Bitmap class's own Java methods.
#include <jni.h>
#include <opencv2/imgproc.hpp>
#include <algorithm>
#include <cmath>
#include <string>
#include <vector>

using namespace cv;

static Mat toGray(JNIEnv *env, jintArray pixels, jint w, jint h) {
    Mat bgra(h, w, CV_8UC4), gray;
    env->GetIntArrayRegion(pixels, 0, w * h, (jint *) bgra.data);
    cvtColor(bgra, gray, COLOR_BGRA2GRAY);
    return gray;
}

// The corners of the largest contour, ordered left-top, right-top, left-bottom, right-bottom;
// the image's own corners when it has no contour.
extern "C" JNIEXPORT jfloatArray JNICALL
Java_com_alvarel_blecore_opencv_OpenCVHelper_jniGetMaxContourPoints(JNIEnv *env, jobject, jintArray pixels, jint w, jint h) {
    Mat edges;
    GaussianBlur(toGray(env, pixels, w, h), edges, Size(5, 5), 0);
    Canny(edges, edges, 50, 150);
    dilate(edges, edges, Mat());
    std::vector<std::vector<Point>> contours;
    findContours(edges, contours, RETR_EXTERNAL, CHAIN_APPROX_SIMPLE);
    float out[8] = {0, 0, (float) w, 0, 0, (float) h, (float) w, (float) h};
    double best = 0;
    for (const auto &contour : contours) {
        double area = contourArea(contour);
        if (area <= best) continue;
        best = area;
        std::vector<Point> hull;
        convexHull(contour, hull);
        Point lt = hull[0], rt = hull[0], lb = hull[0], rb = hull[0];
        for (const Point &p : hull) {
            if (p.x + p.y < lt.x + lt.y) lt = p;
            if (p.x + p.y > rb.x + rb.y) rb = p;
            if (p.x - p.y > rt.x - rt.y) rt = p;
            if (p.y - p.x > lb.y - lb.x) lb = p;
        }
        float quad[8] = {(float) lt.x, (float) lt.y, (float) rt.x, (float) rt.y,
                         (float) lb.x, (float) lb.y, (float) rb.x, (float) rb.y};
        std::copy(quad, quad + 8, out);
    }
    jfloatArray result = env->NewFloatArray(8);
    env->SetFloatArrayRegion(result, 0, 8, out);
    return result;
}

// The quad warped to an upright rectangle as wide and high as its longer sides.
extern "C" JNIEXPORT jobject JNICALL
Java_com_alvarel_blecore_opencv_OpenCVHelper_jniGetScannedBitmap(JNIEnv *env, jobject, jobject bitmap,
        jfloat ltx, jfloat lty, jfloat rtx, jfloat rty, jfloat lbx, jfloat lby, jfloat rbx, jfloat rby) {
    jclass bitmapClass = env->GetObjectClass(bitmap);
    jint w = env->CallIntMethod(bitmap, env->GetMethodID(bitmapClass, "getWidth", "()I"));
    jint h = env->CallIntMethod(bitmap, env->GetMethodID(bitmapClass, "getHeight", "()I"));
    jmethodID getPixels = env->GetMethodID(bitmapClass, "getPixels", "([IIIIIII)V");
    jmethodID setPixels = env->GetMethodID(bitmapClass, "setPixels", "([IIIIIII)V");
    jintArray pixels = env->NewIntArray(w * h);
    env->CallVoidMethod(bitmap, getPixels, pixels, 0, w, 0, 0, w, h);
    Mat src(h, w, CV_8UC4);
    env->GetIntArrayRegion(pixels, 0, w * h, (jint *) src.data);

    Point2f from[4] = {{ltx, lty}, {rtx, rty}, {lbx, lby}, {rbx, rby}};
    int dw = (int) std::lround(std::max(norm(from[1] - from[0]), norm(from[3] - from[2])));
    int dh = (int) std::lround(std::max(norm(from[2] - from[0]), norm(from[3] - from[1])));
    dw = std::max(dw, 1);
    dh = std::max(dh, 1);
    Point2f to[4] = {{0, 0}, {(float) dw - 1, 0}, {0, (float) dh - 1}, {(float) dw - 1, (float) dh - 1}};
    Mat dst;
    warpPerspective(src, dst, getPerspectiveTransform(from, to), Size(dw, dh));

    jclass configClass = env->FindClass("android/graphics/Bitmap$Config");
    jobject argb = env->GetStaticObjectField(configClass,
            env->GetStaticFieldID(configClass, "ARGB_8888", "Landroid/graphics/Bitmap$Config;"));
    jmethodID create = env->GetStaticMethodID(bitmapClass, "createBitmap",
            "(IILandroid/graphics/Bitmap$Config;)Landroid/graphics/Bitmap;");
    jobject result = env->CallStaticObjectMethod(bitmapClass, create, dw, dh, argb);
    jintArray out = env->NewIntArray(dw * dh);
    env->SetIntArrayRegion(out, 0, dw * dh, (const jint *) dst.data);
    env->CallVoidMethod(result, setPixels, out, 0, dw, 0, 0, dw, dh);
    return result;
}

// Black and white pixels: grey split at Otsu's threshold.
extern "C" JNIEXPORT jintArray JNICALL
Java_com_alvarel_blecore_opencv_OpenCVHelper_jniGetBWBitmap(JNIEnv *env, jobject, jintArray pixels, jint w, jint h) {
    Mat bw;
    threshold(toGray(env, pixels, w, h), bw, 0, 255, THRESH_BINARY | THRESH_OTSU);
    std::vector<jint> out(w * h);
    for (int i = 0; i < w * h; i++) out[i] = bw.data[i] ? (jint) 0xFFFFFFFF : (jint) 0xFF000000;
    jintArray result = env->NewIntArray(w * h);
    env->SetIntArrayRegion(result, 0, w * h, out.data());
    return result;
}

// The number of ruled lines in a mask of lines running along one axis.
static int countLines(const Mat &lines, bool horizontal) {
    Mat profile;
    reduce(lines, profile, horizontal ? 1 : 0, REDUCE_MAX);
    int count = 0;
    uchar last = 0;
    for (int i = 0; i < (int) profile.total(); i++) {
        uchar v = profile.data[i];
        if (v && !last) count++;
        last = v;
    }
    return count;
}

// The ruled table: pixels darker than the threshold are ink, the long horizontal and vertical
// runs of ink its lines; the answer is its grid of cells as "rows,cols". filePath is not read.
extern "C" JNIEXPORT jstring JNICALL
Java_com_alvarel_blecore_opencv_OpenCVHelper_jniDoScoreTableDetecter(JNIEnv *env, jobject, jstring,
        jint threshold, jintArray pixels, jint w, jint h) {
    Mat ink, rows, cols;
    cv::threshold(toGray(env, pixels, w, h), ink, threshold, 255, THRESH_BINARY_INV);
    morphologyEx(ink, rows, MORPH_OPEN, getStructuringElement(MORPH_RECT, Size(std::max(w / 4, 1), 1)));
    morphologyEx(ink, cols, MORPH_OPEN, getStructuringElement(MORPH_RECT, Size(1, std::max(h / 4, 1))));
    std::string grid = std::to_string(std::max(countLines(rows, true) - 1, 0)) + ","
            + std::to_string(std::max(countLines(cols, false) - 1, 0));
    return env->NewStringUTF(grid.c_str());
}
