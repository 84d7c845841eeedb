/*
 * Wraps AlertDialog.Builder in setters that return this, so the message and both buttons can be
 * set in one chain. build creates the dialog but does not show it.
 */
package cn.alvarel.alvarel2bv3.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds a confirmation dialog: a message, a button that acts and one that only closes it.
 */
public class DialogBuilder {

    private final AlertDialog.Builder builder;

    private DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static DialogBuilder with(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public DialogBuilder setNegativeButton(String text) {
        // With a null listener the button keeps only the dialog's default behaviour, which is to
        // dismiss it.
        builder.setNegativeButton(text, null);
        return this;
    }

    public Dialog build() {
        return builder.create();
    }
}
