/*
 * Shows operators as rows of logo and name from the list passed in. insertData appends to that
 * list and resetListData replaces it with an empty one. A tap reports the operator and its row
 * position to the listener.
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
import irs.mobile.app.model.Operator;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Operator list (logo and name); a tap hands the operator to the listener.
 */
public class AdapterListCategory extends RecyclerView.Adapter<AdapterListCategory.ViewHolder> {

    private Context ctx;
    private List<Operator> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public AdapterListCategory(Context context, RecyclerView view, List<Operator> items) {
        this.ctx = context;
        // Kept as given, so insertData adds into the caller's list until resetListData replaces
        // it.
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Operator obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            image = v.findViewById(R.id.image);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Operator item = items.get(position);
        holder.title.setText(item.namaoperator);
        // Clears any logo a recycled row still shows from another operator, so rows without a
        // usable URL stay blank.
        holder.image.setImageDrawable(null);
        // Only URLs containing "http", which also covers "https", are loaded; null or other values
        // leave the image empty.
        if (item.imgurl != null && item.imgurl.contains("http")) {
            Tools.displayImageOriginal(ctx, holder.image, item.imgurl);
        }
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are added or the list is reset.
        return position;
    }

    public void insertData(List<Operator> newItems) {
        int positionStart = getItemCount();
        items.addAll(newItems);
        // Announces just the new range, starting at the old count; 5 rows plus 3 new ones give
        // positions 5 to 7.
        notifyItemRangeInserted(positionStart, newItems.size());
    }

    public void resetListData() {
        // Swaps in a new list rather than clearing the old one, so the caller's list keeps its
        // operators.
        items = new ArrayList<>();
        notifyDataSetChanged();
    }
}
