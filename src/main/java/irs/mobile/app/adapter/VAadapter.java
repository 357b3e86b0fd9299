/*
 * Feeds a RecyclerView with one expandable card per VAModel, each row showing a header,
 * HTML-formatted content and a bank logo fetched by URL. onCreateViewHolder inflates the row, and
 * onBindViewHolder passes the item's fields to the ViewHolder setters. Every bound row's
 * ExpansionLayout is added to one collection shared by the whole adapter.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection;

import irs.mobile.app.R;
import irs.mobile.app.model.VAModel;
import irs.mobile.app.utils.Tools;

import java.util.List;

public class VAadapter extends RecyclerView.Adapter<VAadapter.ViewHolder>  {

    List<VAModel> dashModelArrayList;
    private ClickListener clicklistener = null;
    private Context ctx;
    /**
     * One collection for the whole adapter, so the expansion layouts of all rows bound so far are
     * registered together.
     */
    private final ExpansionLayoutCollection expansionsCollection = new ExpansionLayoutCollection();

    public  VAadapter(Context ctx, List<VAModel> dashModelArrayList)
    {
        this.ctx = ctx;
        this.dashModelArrayList = dashModelArrayList;
    }

    @NonNull
    @Override
    public VAadapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemsva,parent,false);
        // Each row is at least a quarter of the parent's measured height. Before the parent has
        // been measured this is 0 and sets no real minimum.
        view.setMinimumHeight(parent.getMeasuredHeight() / 4);
        return new VAadapter.ViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull VAadapter.ViewHolder holder, int position) {
        holder.setheader(dashModelArrayList.get(position).getNova());
        holder.setcontent(dashModelArrayList.get(position).getCaranya());
        // The logo address is the fixed prefix, then the lowercased bank name, then ".png", so a
        // bank of "ABC" gives a name ending in "logoabc.png". A null bank throws here.
        holder.logimage("https://cdn.example/images/icon/logo" + dashModelArrayList.get(position).getBank().toLowerCase() + ".png");
        expansionsCollection.add(holder.getExpansionLayout());

    }

    @Override
    public int getItemCount() {
        return dashModelArrayList.size();
    }

    public void setClickListener(VAadapter.ClickListener clickListener){
        this.clicklistener = clickListener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they follow a row's place in the list, not the item in it.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        TextView header,txtcontent;
        ImageView images;
        View myView;
        ExpansionLayout expansionLayout ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            myView = itemView;
            expansionLayout =  myView.findViewById(R.id.expansionLayout);
        }
        /**
         * Views are looked up on each call instead of being cached in the constructor. Each setter
         * assumes the row layout has the matching id.
         */
        public void setheader(String string)
        {
            header = myView.findViewById(R.id.txtnova);
            header.setText(string);
        }

        public void setcontent(String string)
        {
            txtcontent = myView.findViewById(R.id.txtcontent);
            // The content is parsed as HTML, so tags in the text become formatting instead of
            // showing as text.
            txtcontent.setText(Html.fromHtml(string));
        }

        public void set_image(int imageUrl)
        {
            images = myView.findViewById(R.id.dash_image);
            images.setImageResource(imageUrl);
        }

        public void logimage(String imageurl)
        {
            images = myView.findViewById(R.id.iconbank);
            Tools.displayImageOriginal(ctx, images, imageurl);
        }

        public ExpansionLayout getExpansionLayout() {
            return expansionLayout;
        }
    }

    public interface ClickListener {
        void itemClicked(View view, int position);

    }
}
