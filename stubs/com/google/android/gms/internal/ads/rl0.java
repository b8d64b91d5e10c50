// Stand-in for MaterialAlertDialogBuilder (named rl0 here); hands on to android.app.AlertDialog.Builder.
package com.google.android.gms.internal.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class rl0 {
    private final AlertDialog.Builder builder;

    public rl0(Context context) {
        // Builds a platform AlertDialog, so Material dialog theming is not applied.
        builder = new AlertDialog.Builder(context);
    }

    /** setTitle */
    public void q(int title) {
        builder.setTitle(title);
    }

    /** setMessage */
    public void n(int message) {
        builder.setMessage(message);
    }

    /** setCancelable(false) */
    public void m() {
        builder.setCancelable(false);
    }

    /** setPositiveButton */
    public void p(int text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    /** setNegativeButton */
    public void o(int text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    /** show */
    public AlertDialog s() {
        return builder.show();
    }
}
