/*
 * Wraps an AnimLayout in a full-screen translucent Dialog. show opens the dialog and then animates
 * the items in. close animates them out and dismisses the dialog only in the animation's end
 * action. The animating flag is set when each animation starts and cleared when it ends, so a
 * background tap cannot start a second close while one is running.
 */
package cn.alvarel.alvarel2bv3.utils;

import android.app.Activity;
import android.app.Dialog;

import cn.alvarel.alvarel2bv3.widget.AnimLayout;

/**
 * Shows the publish menu over the screen with its items animated in, and closes it with them
 * animated out; a tap beside the items closes it when it is cancelable.
 */
public class AnimMenuHelper {

    public interface OnMenuClickListener {
        void onFirstItemClick();

        void onSecondItemClick();
    }

    public interface OnCloseListener {
        void onClosed();

        void onClosing();
    }

    private final Dialog dialog;
    private final AnimLayout layout;
    private boolean animating;
    private boolean cancelable;

    private AnimMenuHelper(Activity activity, AnimLayout.TYPE type) {
        layout = new AnimLayout(activity, type);
        // Taps on the layout outside the items, which have their own click listeners, close the
        // menu only when it is cancelable and no animation is running.
        layout.setOnClickListener(v -> {
            if (cancelable && !animating) {
                close(null);
            }
        });
        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(layout);
    }

    public static AnimMenuHelper create(Activity activity, AnimLayout.TYPE type) {
        return new AnimMenuHelper(activity, type);
    }

    public AnimMenuHelper setOnMenuClickListener(OnMenuClickListener listener) {
        layout.setOnMenuClickListener(listener);
        return this;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // Also passes the flag to the dialog, so the back key follows the same rule as a tap on
        // the background.
        dialog.setCancelable(cancelable);
    }

    public boolean isAnimating() {
        return animating;
    }

    public void show() {
        dialog.show();
        animating = true;
        layout.animateItems(true, () -> animating = false);
    }

    public void close(OnCloseListener listener) {
        animating = true;
        if (listener != null) {
            listener.onClosing();
        }
        layout.animateItems(false, () -> {
            animating = false;
            dialog.dismiss();
            if (listener != null) {
                listener.onClosed();
            }
        });
    }
}
