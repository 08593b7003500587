/*
 * Requests runtime permissions for an activity and reports the outcome to that same activity,
 * which must implement OnRequestPermission. requestPermission asks only for the permissions not
 * yet held, or reports success at once. The activity must forward its own
 * onRequestPermissionsResult here so the answer reaches the matching callback.
 */
package com.app.bledemo.bledemo.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.app.bledemo.bledemo.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class RequestPermission {

    private Activity activity = null;
    private OnRequestPermission onRequestPermission = null;
    private List<String> permissionList = null;
    private int permissionRequestCode = 0;

    public RequestPermission(Activity activity, List<String> permissionList, int requestCode) {

        this.activity = activity;
        this.permissionList = permissionList;
        this.permissionRequestCode = requestCode;

        // The cast throws ClassCastException when the activity does not implement
        // OnRequestPermission.
        onRequestPermission = (OnRequestPermission) activity;
    }

    public void requestPermission() {

        List<String> permissionsNeeded = new ArrayList<>();

        // Collects only the permissions not yet granted. For example, with camera held and
        // location not, only location is requested.
        for (String p : permissionList) {
            int result = activity.checkSelfPermission(p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(p);
            }
        }

        // When nothing is missing, the system dialog is skipped and the granted callback fires
        // synchronously with the stored request code.
        if (!permissionsNeeded.isEmpty()) {
            activity.requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), permissionRequestCode);
        } else {
            //noinspection ConstantConditions
            if (onRequestPermission != null) {
                onRequestPermission.onPermissionGrantedClick(permissionRequestCode);
            }
        }
    }

    /**
     * Expects the arrays the system returns, where grantResults[i] is the answer for
     * permissions[i].
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean isGranted = false;

        if (permissionRequestCode == requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    isGranted = true;
                    Utility.log("Permissions", "Permission Granted: " + permissions[i]);
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    Utility.log("Permissions", "Permission Denied: " + permissions[i]);
                }
            }

            // One granted permission is enough. With two requested, one granted and one denied,
            // the granted callback fires. An empty result, as when the request is interrupted,
            // reports denial.
            if (isGranted) {
                //noinspection ConstantConditions
                if (onRequestPermission != null) {
                    onRequestPermission.onPermissionGrantedClick(requestCode);
                }
            } else {
                //noinspection ConstantConditions
                if (onRequestPermission != null) {
                    onRequestPermission.onPermissionDeniedClick(requestCode);
                }
            }
        } else {
            //noinspection ConstantConditions
            if (onRequestPermission != null) {
                onRequestPermission.onPermissionDeniedClick(requestCode);
            }
            Utility.log("Permissions", "request code not matched.");
        }
    }
}
