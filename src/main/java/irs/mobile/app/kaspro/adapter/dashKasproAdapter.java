/*
 * Shows DashModel entries as dashboard tiles, each with a header text and a drawable tinted with
 * the primary dark colour. Each ViewHolder sets its click handler once on the itemsdasboard
 * layout, and that handler reports the adapter position to a ClickListener given through
 * setClickListener. Binding reads each entry by position and looks the header and image views up
 * again through the stored item view.
 */
package irs.mobile.app.kaspro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.model.DashModel;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;

public class dashKasproAdapter extends RecyclerView.Adapter<dashKasproAdapter.ViewHolder> {
    private Context ctx;
    ArrayList<DashModel> dashModelArrayList;
    /**
     * Read at click time, not bind time, so a listener set after rows exist still receives clicks.
     */
    private dashKasproAdapter.ClickListener clicklistener = null;

    public dashKasproAdapter(Context ctx, ArrayList<DashModel> dashModelArrayList) {
        this.ctx = ctx;
        this.dashModelArrayList = dashModelArrayList;
    }

    @Override
    public dashKasproAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboarditems, parent, false);
        return new dashKasproAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(dashKasproAdapter.ViewHolder holder, final int position) {
        holder.setheader(dashModelArrayList.get(position).getHead());
        holder.set_image(dashModelArrayList.get(position).getImage());
    }

    @Override
    public int getItemCount() {
        return dashModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView header;
        ImageView images;
        View myView;
        public ViewHolder(View itemView) {
            super(itemView);
            myView = itemView;
            LinearLayout linearLayout = (LinearLayout) myView.findViewById(R.id.itemsdasboard);
            // Attached once per holder, so the row is resolved through getAdapterPosition when
            // clicked. That can be NO_POSITION (-1) while a removal awaits layout, and it is
            // passed on unchecked.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clicklistener!=null){
                        clicklistener.itemClicked(view,getAdapterPosition());
                    }
                }
            });
        }

        public void setheader(String stringHead){
            header = (TextView) myView.findViewById(R.id.header);
            header.setText(stringHead);
        }
        /**
         * The int is a drawable resource id. setColorFilter with a colour uses SRC_ATOP mode,
         * which paints the image in colorPrimaryDark while keeping its transparency.
         */
        public void set_image(int stringImage){
            images = (ImageView) myView.findViewById(R.id.dash_image);
            int color = ResourcesCompat.getColor(ctx.getResources(), R.color.colorPrimaryDark, null);
            images.setColorFilter(color);
            images.setImageResource(stringImage);
        }
        public void logimage(String stringImage){
            images = (ImageView) myView.findViewById(R.id.dash_image);
            Tools.displayImageOriginal(ctx,images,stringImage);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clicklistener = clickListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes if entries are inserted or removed before
        // it.
        return position;
    }

    public interface ClickListener {
        void itemClicked(View view,int position);
    }
}
