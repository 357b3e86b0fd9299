package irs.mobile.app.marketplace.fragment;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import irs.mobile.app.R;

/**
 * One marketplace banner page, as its _ViewBinding names it; the market home's slider shows its banners through
 * ViewPagerAdapter, and nothing creates this fragment.
 */
public class BannerFragment extends Fragment {

    @BindView(R.id.imgBanner)
    ImageView imgBanner;
}
