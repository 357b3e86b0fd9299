/*
 * Feeds a ViewPager with one page per ProductImage in items. instantiateItem inflates
 * item_product_image, loads a thumbnail form of the image URL into it, wires a tap handler to the
 * optional OnItemClickListener and adds the page to the container; destroyItem takes it back out.
 * The page view itself is the key object handed back to the pager, which is why isViewFromObject
 * compares by identity.
 */
package irs.mobile.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.balysv.materialripple.MaterialRippleLayout;

import irs.mobile.app.R;
import irs.mobile.app.model.ProductImage;
import irs.mobile.app.utils.Tools;

import java.util.List;

public class AdapterProductImage extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, ProductImage obj, int position);
    }

    /**
     * Stays null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Activity act;
    private List<ProductImage> items;

    public AdapterProductImage(Activity act, List<ProductImage> items) {
        this.act = act;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ProductImage getItem(int pos) {
        return items.get(pos);
    }

    /**
     * Replaces the list reference rather than copying it, then asks the pager to re-read getCount.
     */
    public void setItems(List<ProductImage> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ProductImage o = items.get(position);
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.item_product_image, container, false);

        ImageView image = (ImageView) v.findViewById(R.id.image);
        MaterialRippleLayout lyt_parent = (MaterialRippleLayout) v.findViewById(R.id.lyt_parent);
        String idgambar = o.name;
        String plaingambar = idgambar;
        // Inserts a thumbnail transformation after the upload path, e.g. .../image/upload/v1/a.jpg
        // becomes .../image/upload/c_thumb,w_400/v1/a.jpg; a URL without image/upload/ passes
        // through unchanged.
        String replape = plaingambar.replaceAll("image/upload/", "image/upload/c_thumb,w_400/");


        Tools.displayImageOriginal(act, image, replape);
        lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, o, position);
                }
            }
        });

        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on item_product_image having a RelativeLayout root, since object is the
        // view instantiateItem returned for this page.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

}
