/*
 * Shows a list of Pessager entries in a RecyclerView, one item_passanger_flight row each, with the
 * passenger's title and a "first last" name. The list given to the constructor is held by
 * reference, so changes to it appear only after the caller notifies the adapter. A row tap is
 * forwarded to the registered OnItemClickListener with the row view, the passenger and its
 * position; with no listener registered, taps are ignored.
 */
package irs.mobile.app.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.flight.model.Pessager;

import java.util.ArrayList;
import java.util.List;

public class AdapterPassanger extends RecyclerView.Adapter<AdapterPassanger.ViewHolder> {



    /**
     * This empty list is always replaced by the constructor argument.
     */
    private List<Pessager> items = new ArrayList<>();

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Pessager obj, int position);
    }

    /**
     * May be set before or after rows are bound, since the click handler reads the field at tap
     * time.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
    public AdapterPassanger(Context context, List<Pessager> items) {
        this.items = items;
        ctx = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_passanger_flight, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        final Pessager obj = items.get(position);

        // String.format prints a null name part as the text null, for example when last_name is
        // missing.
        holder.txt_name.setText(String.format("%s %s", obj.first_name, obj.last_name));
        holder.txt_title.setText(obj.title);



        // A new listener is attached on each bind, replacing the one from the row's previous item.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // The position is the one captured when the row was bound, not re-read at tap
                    // time.
                    mOnItemClickListener.onItemClick(view, obj, position);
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
        // Ids equal the adapter position, so an item's id changes when items are inserted or
        // removed before it.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView txt_title;
        public TextView txt_name;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);

            // icon is looked up but never changed by onBindViewHolder, so it shows whatever the
            // layout sets.
            icon = v.findViewById(R.id.icon);
            txt_title = v.findViewById(R.id.txt_title);
            txt_name = v.findViewById(R.id.txt_name);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

}
