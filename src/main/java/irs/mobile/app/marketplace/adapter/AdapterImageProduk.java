/*
 * Shows product pictures in a strip, each loaded from ProductImage.name, and reports taps on their
 * remove buttons. The adapter never removes a picture itself. The remove listener gets the picture
 * and its current position, and any change to the list is up to that listener, followed by
 * setItems or another notification so the strip redraws. setItems swaps in a new list and redraws
 * every thumbnail.
 */
package irs.mobile.app.marketplace.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.model.ProductImage;
import irs.mobile.app.utils.Tools;

import java.util.List;

/**
 * Extra pictures of a product being added or edited, as a horizontal strip; each thumbnail has a
 * remove button.
 */
public class AdapterImageProduk extends RecyclerView.Adapter<AdapterImageProduk.ViewHolder> {

    public interface OnRemoveListener {
        void onRemove(ProductImage image, int position);
    }

    private Activity act;
    private List<ProductImage> items;
    private OnRemoveListener onRemoveListener;

    public AdapterImageProduk(Activity act, List<ProductImage> items) {
        this.act = act;
        this.items = items;
    }

    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }

    public void setItems(List<ProductImage> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, btn_remove;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            btn_remove = v.findViewById(R.id.btn_remove);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_produk, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ProductImage img = items.get(position);
        Tools.displayImageOriginal(act, holder.image, img.name);
        // The position is read at tap time, so after earlier removals it still points at this
        // thumbnail. It is RecyclerView.NO_POSITION if the holder is no longer bound to a row.
        holder.btn_remove.setOnClickListener(view -> {
            if (onRemoveListener != null) {
                onRemoveListener.onRemove(img, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
