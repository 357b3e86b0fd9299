/*
 * Pages through a list of image paths, building one full-screen ImageView per page and loading the
 * picture into it through Tools.displayImageOriginal.
 */
package irs.mobile.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import irs.mobile.app.utils.Tools;

import java.util.ArrayList;

/**
 * One image per page, fitted to the screen, for the full-screen picture viewer.
 */
public class AdapterFullScreenImage extends PagerAdapter {

    private Activity act;
    private ArrayList<String> imagePaths;

    public AdapterFullScreenImage(Activity activity, ArrayList<String> imagePaths) {
        this.act = activity;
        // A null list is treated as empty, so getCount returns 0 and no page is built.
        this.imagePaths = imagePaths == null ? new ArrayList<String>() : imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(act);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER with adjusted bounds scales the whole picture into the screen without
        // cropping and keeps its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        Tools.displayImageOriginal(act, image, imagePaths.get(position));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView added in instantiateItem, so removing it takes that page's view
        // out of the pager.
        container.removeView((View) object);
    }
}
