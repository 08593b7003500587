/*
 * Supplies a two-page pager: page 0 is a new TodayFragment tagged "Home" and page 1 an
 * OverviewFragment. Returning POSITION_NONE makes each notifyDataSetChanged rebuild the pages it
 * holds from getItem.
 */
package com.app.bledemo.bledemo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.bledemo.bledemo.Fragment.OverviewFragment;
import com.app.bledemo.bledemo.Fragment.TodayFragment;

public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

    public ScreenSlidePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new TodayFragment("Home");
        } else if (position == 1) {
            return new OverviewFragment();
        } else {
            // Positions beyond 1 also get a Today page, though getCount reports only 2.
            return new TodayFragment("Home");
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
