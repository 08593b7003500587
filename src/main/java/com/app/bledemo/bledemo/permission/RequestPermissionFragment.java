/*
 * Runs the same permission flow as RequestPermission, but for a fragment that implements
 * OnRequestPermission. Grant state is checked through the fragment's host activity, while the
 * request goes through the fragment itself. The system therefore delivers the answer to the
 * fragment's onRequestPermissionsResult, which must pass it on to this class.
 */
package com.app.bledemo.bledemo.permission;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import com.app.bledemo.bledemo.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionFragment {

    private Fragment fragment = null;
    private OnRequestPermission onRequestPermission = null;
    private List<String> permissionList = null;
    private int permissionRequestCode = 0;

    public RequestPermissionFragment(Fragment fragment, List<String> permissionList, int requestCode) {

        this.fragment = fragment;
        this.permissionList = permissionList;
        this.permissionRequestCode = requestCode;

        // Throws ClassCastException when the fragment does not implement OnRequestPermission.
        onRequestPermission = (OnRequestPermission) fragment;
    }

    public void requestPermission() {

        List<String> permissionsNeeded = new ArrayList<>();

        for (String p : permissionList) {
            // Requires the fragment to be attached, since the permission check goes through its
            // host activity.
            int result = fragment.getActivity().checkSelfPermission(p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(p);
            }
        }

        if (!permissionsNeeded.isEmpty()) {
            fragment.requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), permissionRequestCode);
        } else {
            //noinspection ConstantConditions
            if (onRequestPermission != null) {
                // Nothing is missing, so success is reported immediately without showing a dialog.
                onRequestPermission.onPermissionGrantedClick(permissionRequestCode);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean isGranted = false;

        // A result carrying another request code is not inspected and is reported as a denial
        // under that other code.
        if (permissionRequestCode == requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    isGranted = true;
                    Utility.log("Permissions", "Permission Granted: " + permissions[i]);
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    Utility.log("Permissions", "Permission Denied: " + permissions[i]);
                }
            }

            // Any single grant counts as success, so one granted and one denied permission still
            // calls onPermissionGrantedClick. No results at all call onPermissionDeniedClick.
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
