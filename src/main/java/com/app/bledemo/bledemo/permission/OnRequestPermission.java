/*
 * Callbacks that report a permission request's outcome, keyed by its request code.
 */
package com.app.bledemo.bledemo.permission;

public interface OnRequestPermission {

    void onPermissionGrantedClick(int id);
    void onPermissionDeniedClick(int id);
}
