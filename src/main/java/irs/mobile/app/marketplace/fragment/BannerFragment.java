package irs.mobile.app.marketplace.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import irs.mobile.app.R;
import irs.mobile.app.marketplace.model.BannerPromo;
import irs.mobile.app.utils.Tools;

/**
 * One marketplace banner page: the banner image, full width.
 */
public class BannerFragment extends Fragment {

    private static final String EXTRA_OBJECT = "key.EXTRA_OBJECT";

    @BindView(R.id.imgBanner)
    ImageView imgBanner;
    private Unbinder unbinder;

    public static BannerFragment newInstance(BannerPromo banner) {
        BannerFragment f = new BannerFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_OBJECT, banner);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner, container, false);
        unbinder = ButterKnife.bind(this, view);
        BannerPromo banner = getArguments() == null ? null : (BannerPromo) getArguments().getSerializable(EXTRA_OBJECT);
        if (banner != null) {
            imgBanner.setContentDescription(banner.name);
            Tools.displayImageOriginal(getContext(), imgBanner, banner.image);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
