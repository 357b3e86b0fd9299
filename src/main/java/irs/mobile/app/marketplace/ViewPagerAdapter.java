/*
 * Shows one page per banner in a ViewPager. instantiateItem inflates the banner layout for the
 * item at that position, sets the image's content description to the banner name, loads the image
 * through Tools, adds the view to the container and returns that same view as the page key.
 * isViewFromObject and destroyItem both rely on the page key being that view.
 */
package irs.mobile.app.marketplace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import irs.mobile.app.R;
import irs.mobile.app.marketplace.model.BannerPromo;
import irs.mobile.app.utils.Tools;

import java.util.List;

/**
 * Banner slider of the market home: one page per BannerPromo, showing its image.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<BannerPromo> items;

    public ViewPagerAdapter(Context context, List<BannerPromo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The page count follows the held list, so a change to that list needs
        // notifyDataSetChanged on this adapter.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // True only for the exact view instantiateItem returned, since the page object is the view
        // itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BannerPromo banner = items.get(position);
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_banner, container, false);
        ImageView imgBanner = v.findViewById(R.id.imgBanner);
        imgBanner.setContentDescription(banner.name);
        Tools.displayImageOriginal(context, imgBanner, banner.image);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
