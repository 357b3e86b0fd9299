/*
 * Renders Mod_Produk_Multi entries as items_token rows showing the product name, the fixed
 * logotoken drawable and the price with dots as thousands separators. onBindViewHolder pushes each
 * value through a ViewHolder setter, which finds its view and applies a font loaded from assets on
 * every call. It then animates rows that sit further down than any row animated before. Taps on a
 * row reach the optional ClickListener with the holder's current adapter position.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.model.Mod_Produk_Multi;
import irs.mobile.app.utils.Tools;

import java.text.DecimalFormat;
import java.util.List;

public class AdapterProdukMulti extends RecyclerView.Adapter<AdapterProdukMulti.ViewHolder> {


    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on first bind, and
     * since it only grows, rows scrolled back into view are not animated again.
     */
    private int lastPosition = -1;
    private Context ctx;
    List<Mod_Produk_Multi> dashModelArrayList;
    private ClickListener clicklistener = null;


    public AdapterProdukMulti(Context context, List<Mod_Produk_Multi> modeldashhome) {
        ctx = context;
        dashModelArrayList = modeldashhome;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.items_token, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        viewHolder.setheader(dashModelArrayList.get(i).namaproduk);
        viewHolder.set_image(R.drawable.logotoken);
        // Example: harga 1500000 formats as 1,500,000 and becomes 1.500.000 after the comma swap,
        // and any fraction is rounded away by the pattern. Going through Float means integers
        // above 16777216 may not be exact, e.g. 123456789 shows as 123.456.792.
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String yourFormattedString = formatter.format(Float.valueOf(dashModelArrayList.get(i).harga));
        yourFormattedString = yourFormattedString.replace(",", ".");
        viewHolder.sethaga(yourFormattedString);
        setAnimation(viewHolder.itemView, i);
    }

    /**
     * Here is the key method to apply the animation
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.up_from_bottom);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }


    @Override
    public int getItemCount() {
        return dashModelArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        View myView;
        ImageView images;
        TextView header, txtharga, myTextView_roboto_regular;

        public ViewHolder(View v) {
            super(v);
            myView = v;


            // The listener sits on the itemsdasboard layout; getAdapterPosition can return
            // RecyclerView.NO_POSITION while the row is being removed.
            LinearLayout rel2 = (LinearLayout) v.findViewById(R.id.itemsdasboard);
            rel2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clicklistener != null) {
                        clicklistener.itemClicked(v, getAdapterPosition());
                    }
                }
            });


        }

        public void setheader(String title) {

            // Views are looked up on each call instead of being cached in the constructor, so
            // setheader, set_image and sethaga can run in any order.
            header = (TextView) myView.findViewById(R.id.txtnamaproduk);
            // createFromAsset reads the font file anew for every bound row.
            Typeface face = Typeface.createFromAsset(ctx.getAssets(), "fonts/SF-Pro-Display-Regular.otf");
            header.setTypeface(face);
            header.setText(title);
        }

        public void set_image(int img) {
            images = (ImageView) myView.findViewById(R.id.imageproduk);
            images.setImageResource(img);
        }

        /**
         * Shares the imageproduk view with set_image; whichever runs last decides what the row
         * shows.
         */
        public void logimage(String images_logo) {
            images = (ImageView) myView.findViewById(R.id.imageproduk);
            Tools.displayImageOriginal(ctx, images, images_logo);
        }


        public void sethaga(String haga) {

            txtharga = (TextView) myView.findViewById(R.id.txthargaproduk);
            Typeface face = Typeface.createFromAsset(ctx.getAssets(), "fonts/SF-Pro-Display-Medium.otf");
            txtharga.setTypeface(face);
            txtharga.setText(haga);
        }

    }


    public interface ClickListener {
        public void itemClicked(View view, int position);
    }

    public void setClickListener(ClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


}
