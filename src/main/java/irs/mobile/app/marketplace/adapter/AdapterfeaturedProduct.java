/*
 * Shows products as cards with an image, a name and a price, using the list as given. The price
 * shown is the discount price when one above zero is present, with the normal price struck through
 * beside it; otherwise only the normal price appears. A card tap hands the product and its current
 * position to the listener set by setOnItemClickListener.
 */
package irs.mobile.app.marketplace.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.model.Product;
import irs.mobile.app.utils.Tools;

import java.util.List;

/**
 * Horizontal strip of product cards (image, name, price) for the featured products of the home
 * screen and the "other products" of a product page.
 */
public class AdapterfeaturedProduct extends RecyclerView.Adapter<AdapterfeaturedProduct.ViewHolder> {

    private Context ctx;
    private List<Product> items;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Product obj, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterfeaturedProduct(Context context, RecyclerView view, List<Product> items) {
        this.ctx = context;
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name, price, price_strike;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            name = v.findViewById(R.id.name);
            price = v.findViewById(R.id.price);
            price_strike = v.findViewById(R.id.price_strike);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_featured, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Product p = items.get(position);
        holder.name.setText(p.name);
        Tools.displayImageOriginal(ctx, holder.image, p.image);
        // A null or zero discount means no discount. For example, price 100000 with discount 0
        // shows only 100000, while discount 80000 shows 80000 beside a struck 100000. Both amounts
        // pass through Tools.getFormattedPrice.
        if (p.price_discount != null && p.price_discount > 0) {
            holder.price.setText(String.format("Rp %s", Tools.getFormattedPrice(p.price_discount, ctx)));
            holder.price_strike.setText(String.format("Rp %s", Tools.getFormattedPrice(p.price, ctx)));
            // ORed into the existing flags so other paint settings stay. A recycled card may keep
            // the flag, which never shows because the else branch hides that view.
            holder.price_strike.setPaintFlags(holder.price_strike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price_strike.setVisibility(View.VISIBLE);
        } else {
            holder.price.setText(String.format("Rp %s", Tools.getFormattedPrice(p.price, ctx)));
            // Hidden so that a recycled card which showed a discount does not keep the old struck
            // price.
            holder.price_strike.setVisibility(View.GONE);
        }
        holder.lyt_parent.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                // The position is read at tap time, so it matches the card's current place in the
                // list.
                mOnItemClickListener.onItemClick(view, p, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
