// Stand-in for org.mightyfrog.widget.CenteringRecyclerView (not served by any registry here).
// A RecyclerView with a LinearLayoutManager whose center(int) scrolls the given position to the
// middle of the list and tail(int) to its end.
package org.mightyfrog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenteringRecyclerView extends RecyclerView {

    public CenteringRecyclerView(Context context) {
        super(context);
    }

    public CenteringRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteringRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void center(int position) {
        scrollTo(position, true);
    }

    public void tail(int position) {
        scrollTo(position, false);
    }

    /**
     * Runs once the list is laid out, so its size and an item's size are known: the position is
     * put at the offset that places it in the middle, or at the end.
     */
    private void scrollTo(final int position, final boolean center) {
        post(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                boolean horizontal = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
                View item = getChildAt(0);
                int size = horizontal ? getWidth() : getHeight();
                int itemSize = item == null ? 0 : (horizontal ? item.getWidth() : item.getHeight());
                layoutManager.scrollToPositionWithOffset(position, center ? (size - itemSize) / 2 : size - itemSize);
            }
        });
    }
}
