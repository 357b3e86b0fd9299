/*
 * Shows Mod_Produk_Multi records as grid cells inflated from items_voucherfisikgrid.
 * onBindViewHolder fills each cell through ViewHolder helpers that look up their view on every
 * call. setheader writes the product name, sethaga writes the dot-grouped price, and logimage
 * loads an image URL with the adapter's context. The cell's lyt_parent passes clicks to the
 * listener from setOnItemClickListener, and setAnimation fades in cells at positions not reached
 * before.
 */
package irs.mobile.app.adapter;

import android.content.Context;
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

public class AdapterVoucherFisik extends RecyclerView.Adapter<AdapterVoucherFisik.ViewHolder> {

    /**
     * Held by reference, not copied; changes to the list need a RecyclerView notify call before
     * they show.
     */
    List<Mod_Produk_Multi> dashModelArrayList;
    private Context ctx;
    private ClickListener clicklistener = null;


    public AdapterVoucherFisik(Context ctx, List<Mod_Produk_Multi> modal) {

        this.ctx = ctx;
        this.dashModelArrayList = modal;

    }

    /**
     * Highest position animated so far; -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(View view, Mod_Produk_Multi obj, int position);

    }


    /**
     * Null until setOnItemClickListener runs; clicks are dropped while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
    /**
     * Only lyt_parent is found in the constructor. The other view fields are assigned when their
     * helper first runs, so each stays null until its helper has been called.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView header;
        public View myView;
        public TextView txtketerangan;
        public TextView txtharga;
        public ImageView images;
        public ImageView arrow;
        public LinearLayout rmain;


        public ViewHolder(View v) {
            super(v);
            myView = v;
            rmain = myView.findViewById(R.id.lyt_parent);



        }
        public void setheader(String name) {
            header = (TextView) myView.findViewById(R.id.txtnamaproduk);
            header.setText(name);
        }

        /**
         * Uses the outer adapter's ctx, which this inner, non-static holder class can reach.
         */
        public void logimage(String name) {
            images = (ImageView) myView.findViewById(R.id.image);
            Tools.displayImageOriginal(ctx,images,name);
        }
        /**
         * A null price shows "0". Otherwise the price is parsed as a Float, formatted with
         * grouping and no fraction digits, and commas are turned into dots; e.g. "10000" gives
         * "10,000" and then "10.000".
         */
        public void sethaga(String s) {
            txtharga = (TextView) myView.findViewById(R.id.txtharga);
            DecimalFormat formatter;
            if (s!= null) {
                formatter = new DecimalFormat("#,###,###");
                s = formatter.format(Float.valueOf(s));
            } else {
                s = "0";
            }
            s = s.replace(",",".");
            txtharga.setText(s);
        }
        public void hideketerangan() {
            txtketerangan = (TextView) myView.findViewById(R.id.txtketerangan);
            txtketerangan.setVisibility(View.GONE);
        }
        /**
         * Makes the text visible again, since a recycled cell may have been hidden by an earlier
         * hideketerangan.
         */
        public void setketerangan(String name) {
            txtketerangan = (TextView) myView.findViewById(R.id.txtketerangan);
            txtketerangan.setText(name);
            txtketerangan.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items_voucherfisikgrid, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder vholder, final int position) {
        vholder.setheader(dashModelArrayList.get(position).namaproduk);
        vholder.sethaga(dashModelArrayList.get(position).hargajual);

        final Mod_Produk_Multi meView = dashModelArrayList.get(position);
        ((ImageView) vholder.myView.findViewById(R.id.image)).setImageDrawable(null);
        // The image view is cleared just above so a recycled cell keeps no old image. A non-empty
        // imgurloperator without "http" shows nothing and does not fall back to imgurl.
        if (!meView.imgurloperator.isEmpty() ) {
            if (meView.imgurloperator.contains("http")) {
                vholder.logimage(meView.imgurloperator);
            }
        } else {
            // imgurl is used only when imgurloperator is empty. If neither image applies, the
            // row shows no image.
            if (!meView.imgurl.isEmpty()) {
                vholder.logimage(meView.imgurl);
            }
        }

        // The listener receives this cell's record and the position captured when it was bound.
        vholder.rmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {

                    mOnItemClickListener.onItemClick(view,meView,position);

                }
            }
        });

        setAnimation(vholder.itemView, position);
    }

    /**
     * lastPosition never decreases, so cells scrolled back into view are not animated again; e.g.
     * once 11 has animated, binding 4 again is skipped.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return dashModelArrayList.size();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clicklistener = clickListener;
    }


    /**
     * The item id is just the position, so ids change when the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    public interface ClickListener {
        void itemClicked(View view, int position);
    }
}
