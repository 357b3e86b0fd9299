/*
 * Pages through carriages, one SeatBookingFragmentV2 per Gerbongs entry in list order, and the
 * page count is the list size. The list is kept by reference, and FragmentStatePagerAdapter may
 * destroy off-screen pages and rebuild them later through getItem.
 */
package irs.mobile.app.train;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import irs.mobile.app.train.model.Gerbongs;

import java.util.List;

public class GerbongsPagerAdapter extends FragmentStatePagerAdapter {
    List <Gerbongs> gerbongsList;

    public GerbongsPagerAdapter(@NonNull FragmentManager fm,List<Gerbongs> gerbongs) {
        super(fm);

        gerbongsList=gerbongs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = SeatBookingFragmentV2.getInstance(gerbongsList.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return gerbongsList.size();
    }
}
