/*
 * Shows wishlist products with a picture, a name and the day each was added, and reports two kinds
 * of tap. Both listeners share the OnItemClickListener type: one fires on a row tap, the other on
 * the remove button. Each receives the wishlist entry and its position at tap time. The adapter
 * does not change its list on either tap.
 */
package irs.mobile.app.marketplace.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.model.Wishlist;
import irs.mobile.app.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Wishlist rows: picture, product name, the day it was added and a remove button.
 */
public class AdapterWishlist extends RecyclerView.Adapter<AdapterWishlist.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, Wishlist obj, int position);
    }

    private Activity act;
    private List<Wishlist> items;
    private OnItemClickListener onItemClickListener;
    /**
     * Same callback type as the row listener, but called only from the remove button.
     */
    private OnItemClickListener onRemoveListener;

    public AdapterWishlist(Activity act, List<Wishlist> items) {
        this.act = act;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnRemoveListener(OnItemClickListener listener) {
        this.onRemoveListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, btn_remove;
        public TextView name, date;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            btn_remove = v.findViewById(R.id.btn_remove);
            name = v.findViewById(R.id.name);
            date = v.findViewById(R.id.date);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wishlist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Wishlist w = items.get(position);
        holder.name.setText(w.name);
        Tools.displayImageOriginal(act, holder.image, w.image);
        // created_at is read as milliseconds since the epoch, and null or 0 shows no date. Any
        // other value is formatted as day, abbreviated month and four-digit year, with Indonesian
        // month names from the in_ID locale.
        holder.date.setText(w.created_at == null || w.created_at == 0L ? ""
                : new SimpleDateFormat("dd MMM yyyy", new Locale("in", "ID")).format(new Date(w.created_at)));
        holder.lyt_parent.setOnClickListener(view -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(view, w, holder.getAdapterPosition());
        });
        // Has its own listener, separate from the row's, so a tap on the remove button does not
        // also fire the row tap.
        holder.btn_remove.setOnClickListener(view -> {
            if (onRemoveListener != null) onRemoveListener.onItemClick(view, w, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
