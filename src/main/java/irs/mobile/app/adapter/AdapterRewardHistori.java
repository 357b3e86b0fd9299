/*
 * Lists past reward redemptions, one row per RewardHistori with the reward name, the time and the
 * points deducted, and turns the numeric status into a coloured badge. Data comes through the
 * constructor or through resetListData followed by insertData. Rows only display data and have no
 * click handling.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.model.RewardHistori;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Reward redemption history: the reward, when it was redeemed, the points spent and the state of
 * the redemption.
 */
public class AdapterRewardHistori extends RecyclerView.Adapter<AdapterRewardHistori.ViewHolder> {

    /** Redemption states sent in RewardHistori.status. */
    public static final int STATUS_PROSES = 0;
    public static final int STATUS_SUKSES = 1;
    public static final int STATUS_GAGAL = 2;

    private Context ctx;
    private List<RewardHistori> items = new ArrayList<>();

    public AdapterRewardHistori(Context context, RecyclerView view, List<RewardHistori> items) {
        this.ctx = context;
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txthadiah, txtwaktu, txtpoin, txtstatus;

        public ViewHolder(View v) {
            super(v);
            txthadiah = v.findViewById(R.id.txthadiah);
            txtwaktu = v.findViewById(R.id.txtwaktu);
            txtpoin = v.findViewById(R.id.txtpoin);
            txtstatus = v.findViewById(R.id.txtstatus);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_histori, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RewardHistori item = items.get(position);
        holder.txthadiah.setText(item.hadiah);
        holder.txtwaktu.setText(item.waktu);
        // The minus sign marks the points as spent; Tools.getFormattedPrice formats the number
        // itself.
        holder.txtpoin.setText("-" + Tools.getFormattedPrice(item.jmlpoin, ctx) + " Poin");
        // Each branch sets both the text and the colour, because a recycled row would otherwise
        // keep the badge of the item it showed before.
        switch (item.status) {
            case STATUS_SUKSES:
                holder.txtstatus.setText("Berhasil");
                holder.txtstatus.setBackgroundColor(ContextCompat.getColor(ctx, R.color.material_green_500));
                break;
            case STATUS_GAGAL:
                holder.txtstatus.setText("Gagal");
                holder.txtstatus.setBackgroundColor(ContextCompat.getColor(ctx, R.color.red_bs));
                break;
            // STATUS_PROSES and any value outside 0 to 2 land here and show as in progress.
            default:
                holder.txtstatus.setText("Diproses");
                holder.txtstatus.setBackgroundColor(ContextCompat.getColor(ctx, R.color.blue));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void resetListData() {
        // Replaces the list rather than clearing it, so the list handed to the constructor is not
        // emptied.
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void insertData(List<RewardHistori> newItems) {
        // Insertion starts at the old size, so only the appended rows are announced to the
        // RecyclerView.
        int positionStart = getItemCount();
        items.addAll(newItems);
        notifyItemRangeInserted(positionStart, newItems.size());
    }
}
