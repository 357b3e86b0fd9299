/*
 * Shows a fixed list of DashModel entries as menu tiles, each with a header string and a drawable
 * resource id. A tap is reported to a ClickListener as the tile's position. The click handler is
 * attached once in each ViewHolder's constructor, not on every bind.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.model.DashModel;

import java.util.ArrayList;

/**
 * Fixed menu grid (travel / money transfer fallback). Each tile shows a header text and an image
 * resource taken from a DashModel entry; taps are reported by position.
 */
public class DashAdapter extends RecyclerView.Adapter<DashAdapter.ViewHolder> {
    /**
     * May stay null, and taps are then ignored; it is read when a tap happens, so it can be set
     * after the tiles exist.
     */
    private ClickListener clicklistener = null;
    private Context ctx;
    private ArrayList<DashModel> dashModelArrayList;

    public DashAdapter(Context context, ArrayList<DashModel> ary) {
        ctx = context;
        dashModelArrayList = ary;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView header;
        ImageView image;

        public ViewHolder(View v) {
            super(v);
            header = v.findViewById(R.id.header);
            image = v.findViewById(R.id.dash_image);
            LinearLayout lytParent = v.findViewById(R.id.itemsdasboard);
            lytParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clicklistener != null) {
                        // getAdapterPosition is read at tap time, so it matches the current data
                        // rather than the position at bind time; it can be
                        // RecyclerView.NO_POSITION while the row is being removed.
                        clicklistener.itemClicked(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemsmenuhome, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DashModel item = dashModelArrayList.get(position);
        holder.header.setText(item.getHead());
        // getImage must return a drawable resource id, since the value goes to setImageResource
        // rather than being loaded from a URL.
        holder.image.setImageResource(item.getImage());
    }

    @Override
    public int getItemCount() {
        return dashModelArrayList.size();
    }

    public interface ClickListener {
        void itemClicked(View view, int position);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clicklistener = clickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
