package com.app.bledemo.bledemo.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.bledemo.R;

/**
 * Common class for progressDialog to be shown and hidden
 *
 */


public class CustomDialog {
    Dialog dialog;
    Utils util;
    ProgressDialog progressDialog;
    android.app.AlertDialog.Builder alertDialog;
    Context context;
    boolean flag;
    public static View view;
    AlertDialog alertDialogExit;
    boolean isExit = false;

    public CustomDialog(Context context) {

        this.context = context;

        alertDialog = new AlertDialog.Builder(context);

        util = new Utils(context);
    }

    /**
     * toshow progressDialog with message
     * @param message text to show; a default text is used when empty
     */
    public void show(String message) {
        // The dialog is created once and then reused, and a later call first hides the dialog
        // already shown.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.DialogTheme);
        } else {
            hide();
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.util_loader);
        TextView txtTitle = dialog.findViewById(R.id.txt_title_loader);
        // A null message throws here, while an empty message falls back to the default text.
        if (message.length() > 0) {
            txtTitle.setText(message);
        } else {
            txtTitle.setText("Please wait...");
        }
        // Any failure to show is printed and swallowed, so the caller is not told.
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Function to hide progressDialog
     */
    public void hide() {
        // Keeps dismissing and cancelling until the dialog no longer reports itself as showing.
        while (isDialogShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
    }

    /**
     * Function to check progressDialog is visible
     * @return true if the dialog exists and is showing
     */
    public boolean isDialogShowing() {
        // True only when the dialog has been created and is currently visible.
        return dialog != null && dialog.isShowing() && dialog.isShowing();
    }
}
