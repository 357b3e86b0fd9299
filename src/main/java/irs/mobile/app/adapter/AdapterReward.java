/*
 * Lists rewards in a RecyclerView that can be filled page by page: the caller either passes a list
 * to the constructor or clears with resetListData and appends pages with insertData. Each bind
 * fills the name, the point price and the optional picture. A tap on the row goes to the
 * OnItemClickListener with the reward and its position.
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
import irs.mobile.app.model.Reward;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Reward catalogue: each row shows the reward's picture, name and price in points; a tap hands the
 * reward to the click listener, which asks to redeem it.
 */
public class AdapterReward extends RecyclerView.Adapter<AdapterReward.ViewHolder> {

    private Context ctx;
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list, which
     * insertData then grows in place; it must not be null, since getItemCount calls size() on it.
     */
    private List<Reward> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Reward obj, int pos);
    }

    public AdapterReward(Context context, RecyclerView view, List<Reward> items) {
        this.ctx = context;
        this.items = items;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView txthadiah, txtpoin;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            txthadiah = v.findViewById(R.id.txthadiah);
            txtpoin = v.findViewById(R.id.txtpoin);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Reward reward = items.get(position);
        holder.txthadiah.setText(reward.hadiah);
        holder.txtpoin.setText(Tools.getFormattedPrice(reward.jumlahpoin, ctx) + " Poin");
        // A recycled row must not keep the picture of the reward it showed before.
        holder.image.setImageDrawable(null);
        // A null or empty URL leaves the cleared image blank instead of asking Tools to load
        // nothing.
        if (reward.imgurl != null && !reward.imgurl.isEmpty()) {
            Tools.displayImageOriginal(ctx, holder.image, reward.imgurl);
        }
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, reward, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Swaps in a fresh list instead of clearing the old one, so the list passed to the constructor
     * is left untouched and no longer shared.
     */
    public void resetListData() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void insertData(List<Reward> newItems) {
        // Taken before the add so the range starts at the first new row; with 10 rewards shown and
        // a page of 5, rows 10 to 14 are announced.
        int positionStart = getItemCount();
        items.addAll(newItems);
        notifyItemRangeInserted(positionStart, newItems.size());
    }
}
