/*
 * Binds a fixed list of categories to tiles that show the name and the icon loaded through
 * Tools.displayImageOriginal. The list passed in is used as given, and the adapter offers no way
 * to change it, so its size sets the tile count. A tile tap hands the category and its position to
 * the listener set by setOnItemClickListener; with no listener the tap does nothing.
 */
package irs.mobile.app.marketplace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.marketplace.model.Category;
import irs.mobile.app.utils.Tools;

import java.util.List;

/**
 * Marketplace category tiles (icon above the name), used by the market home's two-row strip and
 * by the all-categories grid.
 */
public class AdapterCategoryPasar extends RecyclerView.Adapter<AdapterCategoryPasar.ViewHolder> {

    private Context ctx;
    private List<Category> items;
    /**
     * May stay null, which each tap checks before calling it.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Category obj, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterCategoryPasar(Context context, List<Category> items) {
        this.ctx = context;
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.icon);
            name = v.findViewById(R.id.name);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_pasar, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Category c = items.get(position);
        holder.name.setText(c.name);
        Tools.displayImageOriginal(ctx, holder.icon, c.icon);
        // The category is captured at bind time, while the position is read from the holder at tap
        // time, so it matches the tile's current place in the list.
        holder.lyt_parent.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, c, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
