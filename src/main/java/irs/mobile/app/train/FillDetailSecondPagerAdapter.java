/*
 * Supplies one SeatBookingFragment page per carriage, built from the entry at the same index of
 * BaseApp's gerbongClassList.
 */
package irs.mobile.app.train;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import irs.mobile.app.BaseApp;

import java.util.List;

public class FillDetailSecondPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * This reference is taken at construction, so BaseApp.gerbongClassList must already be filled;
     * getCount reads the current list from BaseApp instead.
     */
    List<GerbongClass> gerbongClassList = BaseApp.getInstance().gerbongClassList;

    public FillDetailSecondPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        GerbongClass seatClass = gerbongClassList.get(position);

        return SeatBookingFragment.getInstance(seatClass);
    }

    @Override
    public int getCount() {
        return BaseApp.getInstance().gerbongClassList.size();
    }
}
