package com.app.bledemo.bledemo.utility;

/**
 * OnDialogClick is a interface
 * <p>
 * Listener for a dialog's positive click
 *
 */

public interface OnDialogClick {
    /**
     * pos is passed on as the caller supplies it; the interface puts no range on it.
     */
    public void onDialogPositiveClick(int pos);

}
