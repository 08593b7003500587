/*
 * Keeps each progress dialog and the last information dialog in static fields, so a close call can
 * reach a dialog that another screen opened. Each progress show closes its own earlier dialog
 * first; the information dialog is made anew every time. The rest are checks, hand-offs to the
 * Utility in the utilities package, and fragment changes in rltv_contentView.
 */
package com.app.bledemo.bledemo.utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;

/**
 * Static helpers shared by the screens: toasts, checks, the progress dialogs, the information
 * dialog and fragment changes.
 */
public class Utility {

    /**
     * Opened by showProgress and closed by cancelProgress.
     */
    private static ProgressDialog progress;
    /**
     * Opened by showProgressDialoug and closed by dismissDialoug.
     */
    private static ProgressDialog dialoug_Progress;
    /**
     * The last information dialog made; each dialog's buttons close that dialog, not whatever this
     * field holds.
     */
    private static Dialog dialoug_Information;

    public static void toast(String msg, Context context) {
        // Short toast with the message first; showToast below is the long one with the context
        // first.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * True for null and for text that is empty or only spaces.
     */
    public static boolean isValueNull(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isValidEmail(String email) {
        // A null email gives false without reaching the matcher.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        // Hands off to the Utility class of the utilities package, which shares this class's name.
        return com.app.bledemo.utilities.Utility.isNetworkAvailable(context);
    }

    public static boolean getInternetConnection(Context context) {
        // Gives the same answer as isNetworkAvailable.
        return isNetworkAvailable(context);
    }

    public static void showProgress(String msg, Context context, boolean cancelable) {
        // Closes any earlier one first, so at most one of these is on screen.
        cancelProgress();
        progress = new ProgressDialog(context);
        progress.setMessage(msg);
        // cancelable sets both the back key and touches outside the dialog.
        progress.setCancelable(cancelable);
        progress.setCanceledOnTouchOutside(cancelable);
        progress.show();
    }

    public static void cancelProgress() {
        // The field still holds the closed dialog; with none showing, this does nothing.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public static void showProgressDialoug(Context context) {
        dismissDialoug();
        dialoug_Progress = new ProgressDialog(context);
        dialoug_Progress.getWindow().setGravity(Gravity.CENTER);
        dialoug_Progress.setMessage("Please Wait! ");
        // Neither back nor an outside touch closes it; only dismissDialoug does.
        dialoug_Progress.setCancelable(false);
        dialoug_Progress.setCanceledOnTouchOutside(false);
        dialoug_Progress.show();
    }

    public static void dismissDialoug() {
        if (dialoug_Progress != null && dialoug_Progress.isShowing()) {
            dialoug_Progress.dismiss();
        }
    }

    /**
     * Shows msg in the dialog_information layout, across the screen's width, until OK or close
     * is tapped.
     */
    public static void showInformationDialoug(Activity activity, String msg) {
        dialoug_Information = new Dialog(activity);
        dialoug_Information.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoug_Information.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialoug_Information.getWindow().setGravity(Gravity.CENTER);
        dialoug_Information.setCanceledOnTouchOutside(false);
        dialoug_Information.setContentView(R.layout.dialog_information);
        ((TextView) dialoug_Information.findViewById(R.id.txt_Message)).setText(msg);
        // Captured so each listener closes the dialog it belongs to, even after a later call has
        // replaced dialoug_Information.
        final Dialog dialog = dialoug_Information;
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialoug_Information.findViewById(R.id.btn_Ok).setOnClickListener(dismiss);
        dialoug_Information.findViewById(R.id.btn_close).setOnClickListener(dismiss);
        dialoug_Information.show();
        // Full screen width and content height, applied once the dialog is shown.
        dialoug_Information.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Tells the user, with device_connection_error, when no device is connected to
     * DeviceControlActivity.
     */
    public static void checkDeviceStatus(Activity activity) {
        // The instance is null before any DeviceControlActivity exists. In both cases the caller
        // only gets the dialog and goes on with its action.
        if (DeviceControlActivity.obj_DeviceControl == null
                || DeviceControlActivity.obj_DeviceControl.connected != BluetoothProfile.STATE_CONNECTED) {
            showInformationDialoug(activity, activity.getResources().getString(R.string.device_connection_error));
        }
    }

    /**
     * Puts fragment into rltv_contentView in place of the one shown, with the given
     * FragmentTransaction transition (0 for none), and on the back stack when addToBackStack.
     */
    public static void addFragment(FragmentActivity activity, Fragment fragment, boolean addToBackStack, int transition) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // replace removes the fragment shown; with addToBackStack, the back key brings it back.
        transaction.replace(R.id.rltv_contentView, fragment);
        // 0 is FragmentTransaction.TRANSIT_NONE.
        transaction.setTransition(transition);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit runs later on the main thread, and throws IllegalStateException if the activity
        // has already saved its state.
        transaction.commit();
    }

    /**
     * null or the text "null" gives "", anything else its trimmed text.
     */
    public static String getTrimmedStringFromAPI(String value) {
        // The check comes before trimming, so " null " becomes "null" while "null" becomes empty;
        // " 1.2 " gives "1.2".
        if (value == null || value.equals("null")) {
            return "";
        }
        return value.trim();
    }

    public static void log(String tag, String message) {
        // Logs at debug level.
        android.util.Log.d(tag, message);
    }
}
