/*
 * Lists bank accounts with bank, account number and holder name, and marks the chosen one through
 * each account's selected field. A tap clears every account's flag, sets the tapped one, redraws
 * all rows and then reports that account. resetdata empties the list and addData appends with a
 * range notification. getItems and removeData let a swipe handler read an account and then drop
 * its row. All of these work on the list passed to the constructor.
 */
package irs.mobile.app.marketplace.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.marketplace.model.RekeningSeller;

import java.util.List;

/**
 * The seller's payout bank accounts. A tap selects one account (RekeningSeller.selected) and
 * reports it; rows can be swiped away by the screen's ItemTouchHelper.
 */
public class AdapterRekeningSeller extends RecyclerView.Adapter<AdapterRekeningSeller.ViewHolder> {

    private Activity act;
    private List<RekeningSeller> items;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RekeningSeller item);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterRekeningSeller(Activity act, List<RekeningSeller> items) {
        this.act = act;
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RadioButton radio;
        public TextView txt_bank, txt_norek, txt_atasnama;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            radio = v.findViewById(R.id.radio);
            txt_bank = v.findViewById(R.id.txt_bank);
            txt_norek = v.findViewById(R.id.txt_norek);
            txt_atasnama = v.findViewById(R.id.txt_atasnama);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rekening_seller, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RekeningSeller r = items.get(position);
        holder.txt_bank.setText(r.bank);
        holder.txt_norek.setText(r.norekening);
        holder.txt_atasnama.setText(r.atasnama);
        // Drawn from the model on every bind, so a recycled radio never keeps the state of a
        // previous account.
        holder.radio.setChecked(r.selected);
        // One listener serves both the row and the radio, since a tap on the radio itself does not
        // reach the row's listener.
        View.OnClickListener select = view -> {
            // Clearing all flags before setting this one is what leaves a single account selected;
            // for example, tapping the third of three accounts leaves only the third true.
            for (RekeningSeller other : items) {
                other.selected = false;
            }
            r.selected = true;
            // A full redraw is needed because the account selected before may be in any row, and
            // its radio must be unchecked as well.
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, r);
            }
        };
        holder.lyt_parent.setOnClickListener(select);
        holder.radio.setOnClickListener(select);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void resetdata() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addData(List<RekeningSeller> data) {
        int positionStart = getItemCount();
        items.addAll(data);
        notifyItemRangeInserted(positionStart, data.size());
    }

    /**
     * Returns the account at an adapter position, such as a swiped row's, before removeData drops
     * it.
     */
    public RekeningSeller getItems(int position) {
        return items.get(position);
    }

    public void removeData(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }
}
