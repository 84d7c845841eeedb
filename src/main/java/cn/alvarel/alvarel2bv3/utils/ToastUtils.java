package cn.alvarel.alvarel2bv3.utils;

import android.view.View;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows a short toast in the context of the given view.
     */
    public static void show(View view, String message) {
        // Only the view's context is used. Toasts need a looper thread, so call this on the main
        // thread.
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
