/*
 * Set as a touch listener, it halves the alpha of the stored view on press and restores it on
 * release or cancel.
 */
package com.app.bledemo.utilities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the view while a finger is on it. onTouch returns false, so the view still gets the touch
 * and its click.
 */
public class ButtonHighLighter implements View.OnTouchListener {

    private final View view;

    public ButtonHighLighter(View view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setAlpha(0.5f);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1f);
        }
        return false;
    }
}
