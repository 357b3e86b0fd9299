/*
 * Binds couriers to rows with an icon, a name and a check box, and keeps each box in step with its
 * Kurir.isChecked. The model, not the view, holds the choice, so ticks survive row recycling and
 * scrolling. addData appends a page and notifies only the new range. getSelected walks all items
 * and returns the ticked ones in list order. items is protected so that a subclass can replace its
 * content.
 */
package irs.mobile.app.marketplace.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.marketplace.model.Kurir;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Courier check list of the open-shop form; a tap on a row or its box toggles Kurir.isChecked.
 */
public class AdapterKurir extends RecyclerView.Adapter<AdapterKurir.ViewHolder> {

    private Activity act;
    protected List<Kurir> items;

    public AdapterKurir(Activity act, List<Kurir> items) {
        this.act = act;
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public CheckBox check;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.icon);
            name = v.findViewById(R.id.name);
            check = v.findViewById(R.id.check);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kurir_check, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Kurir k = items.get(position);
        holder.name.setText(k.name);
        Tools.displayImageOriginal(act, holder.icon, k.icon);
        // Cleared before setChecked because a recycled holder still carries the listener of the
        // courier it showed last. Without this step, setting the box would write into that other
        // courier's isChecked.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(k.isChecked);
        holder.check.setOnCheckedChangeListener((buttonView, isChecked) -> k.isChecked = isChecked);
        // Toggling the box fires the listener above, so a row tap updates the model the same way
        // as a tap on the box.
        holder.lyt_parent.setOnClickListener(view -> holder.check.toggle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addData(List<Kurir> data) {
        int positionStart = getItemCount();
        items.addAll(data);
        notifyItemRangeInserted(positionStart, data.size());
    }

    /** The couriers ticked so far. */
    public List<Kurir> getSelected() {
        // A new list on each call; the Kurir objects in it are the same ones the adapter shows.
        List<Kurir> selected = new ArrayList<>();
        for (Kurir k : items) {
            if (k.isChecked) selected.add(k);
        }
        return selected;
    }
}
