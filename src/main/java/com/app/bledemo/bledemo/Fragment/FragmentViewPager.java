/*
 * Hosts a two-state paged screen inside the activity. A ViewPager is backed by
 * ScreenSlidePagerAdapter using this fragment's child fragment manager. The activity-level header
 * reads "Today" on page 0 and "Overview" on any other page. The same change is mirrored into
 * DeviceControlActivity.obj_DeviceControl.bl_IsTodayFragment, so other code can read which page is
 * showing.
 */
package com.app.bledemo.bledemo.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.bledemo.R;
import com.app.bledemo.bledemo.DeviceControlActivity;
import com.app.bledemo.bledemo.adapter.ScreenSlidePagerAdapter;

public class FragmentViewPager extends Fragment {

    /**
     * This field is static, so every instance shares it, and each onCreateView overwrites it with
     * a new adapter.
     */
    public static PagerAdapter mPagerAdapter;
    private ViewPager mPager;
    String str_From;
    public FragmentViewPager() {
    }

    RelativeLayout rl_Header;
    TextView txt_Header;
    public FragmentViewPager(String From){
       this.str_From = From;
        Log.e("From", str_From);
    }
    ViewGroup root;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        root = (ViewGroup) inflater.inflate(R.layout.fragment_viewpager, container, false);

        findById(root);
        // Combined with disabling saved state below, this makes the pager always open on page 0.
        mPager.setCurrentItem(0);

        return root;
    }

    private void findById(ViewGroup container) {
        // The header views are looked up on the activity, not the fragment root, so they belong to
        // the host layout shared with other screens.
        txt_Header = getActivity().findViewById(R.id.tv_header);
        txt_Header.setText("Today");
        rl_Header = getActivity().findViewById(R.id.rltv_header);
        rl_Header.setVisibility(View.VISIBLE);

        mPager = container.findViewById(R.id.pager);

        // The child fragment manager ties the page fragments' lifecycles to this fragment instead
        // of the activity.
        mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        // Stops the pager from saving or restoring its state along with the parent hierarchy.
        mPager.setSaveFromParentEnabled(false);

        // Page 0 is "Today", any other page is "Overview"
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                    // In onPageScrolled, i is the leftmost visible page. While dragging from page
                    // 0 toward page 1, the header stays "Today" until page 1 has fully settled.
                    if (i==0){
                        txt_Header.setText("Today");
                        if (DeviceControlActivity.obj_DeviceControl!=null){
                            DeviceControlActivity.obj_DeviceControl.bl_IsTodayFragment = true;
                        }
                    }
                    else {
                        txt_Header.setText("Overview");
                        if (DeviceControlActivity.obj_DeviceControl!=null){
                            DeviceControlActivity.obj_DeviceControl.bl_IsTodayFragment = false;
                        }
                    }

                    Log.e("OnPage", "" + i);


                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

    }


}
