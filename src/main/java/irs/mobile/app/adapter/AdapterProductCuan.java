/*
 * Shows a server-supplied product list as menu tiles in a RecyclerView. onCreateViewHolder
 * inflates the shared itemsmenuhome tile, and onBindViewHolder fills the label and loads the icon
 * URL through Tools. A tap on the tile goes to the optional OnItemClickListener with the product
 * and its bound position.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.model.ProductCuan;
import irs.mobile.app.utils.Tools;

import java.util.List;

/**
 * Travel / "cuan" menu from the server: each tile shows the product icon (a URL) and its label.
 */
public class AdapterProductCuan extends RecyclerView.Adapter<AdapterProductCuan.ViewHolder> {

    private Context ctx;
    /**
     * Kept by reference, not copied; changes the caller makes to this list reach the screen only
     * after a notify call on the adapter.
     */
    private List<ProductCuan> items;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, ProductCuan obj, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public AdapterProductCuan(Context context, List<ProductCuan> items) {
        this.ctx = context;
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView header;
        ImageView image;
        View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            header = v.findViewById(R.id.header);
            image = v.findViewById(R.id.dash_image);
            lyt_parent = v.findViewById(R.id.itemsdasboard);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemsmenuhome, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ProductCuan obj = items.get(position);
        holder.header.setText(obj.label);
        Tools.displayImageOriginal(ctx, holder.image, obj.icon);
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing; the field is read at click time, so a
                // listener set after binding still receives taps.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, obj, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before the data arrives.
        return items == null ? 0 : items.size();
    }
}
