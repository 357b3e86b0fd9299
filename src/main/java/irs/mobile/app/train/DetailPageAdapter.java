/*
 * Serves a fixed list of step fragments by position. The page count is the list size, and the
 * adapter keeps the list it was given rather than its own copy.
 */
package irs.mobile.app.train;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter over the booking step fragments of ActivityFillDetail, one page per step.
 */
public class DetailPageAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public DetailPageAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position at or beyond the list size throws IndexOutOfBoundsException; the pager only
        // asks for positions below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
