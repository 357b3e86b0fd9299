/*
 * Renders a list of dashboard menu entries, each showing a header text and a drawable resource
 * taken from a DashModel. Taps on a row are reported to one ClickListener together with the row's
 * adapter position.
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
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;

public class AdapterHome extends RecyclerView.Adapter<AdapterHome.ViewHolder> {
    /**
     * Read at click time, so a listener set after rows exist still receives their clicks.
     */
    private ClickListener clicklistener = null;
    private Context ctx;
    ArrayList<DashModel> dashModelArrayList;

    public AdapterHome(Context context, ArrayList<DashModel> ary){
        ctx = context;
        dashModelArrayList = ary;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {


        TextView header;
        TextView myTextView_roboto_regular;
        ImageView images;
        View myView;
        public ViewHolder(View v) {


            super(v);
            myView = v;
            LinearLayout lytParent = (LinearLayout)v.findViewById(R.id.itemsdasboard);


            // Attached once per holder. The position is looked up when the tap happens, so it
            // follows the holder to whatever row it is bound to.
            lytParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clicklistener != null) {
                        clicklistener.itemClicked(view, getAdapterPosition());
                    }
                }
            });

        }
        /**
         * Looks the view up again on each call instead of caching it in the constructor.
         */
        public void setheader(String head)
        {
            header= (TextView)myView.findViewById(R.id.header);
            header.setText(head);
        }
        public void set_image(int logo)
        {
            images= (ImageView)myView.findViewById(R.id.dash_image);
            images.setImageResource(logo);

        }

        /**
         * Loads an image given as a string through Tools.displayImageOriginal using the adapter's
         * context. Binding here uses set_image instead.
         */
        public void logimage(String log)
        {
            images= (ImageView)myView.findViewById(R.id.dash_image);
            Tools.displayImageOriginal(ctx, images, log);

        }


    }


    @Override
    public AdapterHome.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemsmenuhome, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(AdapterHome.ViewHolder holder, int position) {


        // Each bind sets only the header and the image resource id from the entry at this
        // position.
        holder.setheader(dashModelArrayList.get(position).getHead());
        holder.set_image(dashModelArrayList.get(position).getImage());




    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return dashModelArrayList.size();
    }


    public interface ClickListener
    {
        void itemClicked(View view, int position);
    }

    public void setClickListener(ClickListener clickListener)
    {
        this.clicklistener = clickListener;
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids follow list order.
        return  position;
    }
}
