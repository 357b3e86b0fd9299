/*
 * Lists Mod_Produk_Multi products as rows inflated from items_pulsa_list. Each row has a name, a
 * dot-grouped price, an optional description, an operator image and a right arrow tinted
 * colorPrimary. onBindViewHolder fills a row through ViewHolder helpers, then replaces the price
 * and greys the row when gangguan or stokkosong is 1. Each holder saves its row's original
 * background when created, so every bind can restore it before any grey is applied. Row clicks go
 * to the listener from setOnItemClickListener, and rows at new highest positions fade in.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.model.Mod_Produk_Multi;
import irs.mobile.app.utils.Tools;

import java.text.DecimalFormat;
import java.util.List;

public class Adapterpulsa extends RecyclerView.Adapter<Adapterpulsa.ViewHolder> {

    /**
     * Held by reference; getItemCount and onBindViewHolder read it live, so changes need a notify
     * call.
     */
    List<Mod_Produk_Multi> dashModelArrayList;
    private Context ctx;
    private ClickListener clicklistener = null;


    public Adapterpulsa(Context ctx, List<Mod_Produk_Multi> modal) {

        this.ctx = ctx;
        this.dashModelArrayList = modal;

    }

    /**
     * Highest position animated so far; -1 lets position 0 animate first.
     */
    private int lastPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(View view, Mod_Produk_Multi obj, int position);

    }


    /**
     * Null until setOnItemClickListener is called; clicks are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
    /**
     * defaultBackground stores the row's background as inflated, and onBindViewHolder uses it to
     * undo the grey applied to an earlier record.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView header;
        View myView;
        TextView txtketerangan;
        TextView txtharga;
        ImageView images;
        ImageView arrow;
        public LinearLayout rmain;
        Drawable defaultBackground;


        /**
         * The background is read here, before any bind changes it, so it is the layout's own. The
         * arrow tint is set once per holder because no bind step touches it. Both use the outer
         * adapter's ctx.
         */
        public ViewHolder(View v) {
            super(v);
            myView = v;
            rmain = myView.findViewById(R.id.itemspulsa);
            defaultBackground = rmain.getBackground();
            arrow= myView.findViewById(R.id.iconright);
            int mColor = ResourcesCompat.getColor(ctx.getResources(), R.color.colorPrimary, null);
            arrow.setColorFilter(mColor);



        }
        public void setheader(String name) {
            header = (TextView) myView.findViewById(R.id.txtnamaproduk);
            header.setText(name);
        }

		/**
		 * Sets imageproduk from a drawable resource id. This is a different view from logimage's
		 * img_opr, though both are stored in images.
		 */
		public void set_image(int a) {
			images = (ImageView) myView.findViewById(R.id.imageproduk);
			images.setImageResource(a);
		}

        public void logimage(String name) {
            images = (ImageView) myView.findViewById(R.id.img_opr);
            Tools.displayImageOriginal(ctx,images,name);
        }
        /**
         * The price is parsed as a Float and formatted as a whole number with grouping, then
         * commas become dots; e.g. "5000" gives "5,000" and then "5.000".
         */
        public void sethaga(String s) {
            txtharga = (TextView) myView.findViewById(R.id.txthargaproduk);
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            s = formatter.format(Float.valueOf(s));
            s = s.replace(",",".");
            txtharga.setText(s);
        }
        public void hideketerangan() {
            txtketerangan = (TextView) myView.findViewById(R.id.txtketerangan);
            txtketerangan.setVisibility(View.GONE);
        }
        /**
         * Visibility is reset to VISIBLE because a recycled row may have been hidden before.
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
                .inflate(R.layout.items_pulsa_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder vholder, final int position) {
        vholder.setheader(dashModelArrayList.get(position).namaproduk);
        vholder.sethaga(dashModelArrayList.get(position).hargajual);

        // The description shows only when it is longer than 4 characters; e.g. "abcd" is hidden
        // and "abcde" is shown. The hide branches matter because a recycled row may still show an
        // older description.
        if (dashModelArrayList.get(position).keterangan == null) {
            vholder.hideketerangan();
        } else if (dashModelArrayList.get(position).keterangan.length() > 4) {
            vholder.setketerangan(dashModelArrayList.get(position).keterangan);
        } else {
            vholder.hideketerangan();
        }

        final Mod_Produk_Multi meView = dashModelArrayList.get(position);
        ((ImageView) vholder.myView.findViewById(R.id.img_opr)).setImageDrawable(null);
        // Only an imgurloperator containing "http" is loaded, and there is no imgurl fallback
        // here. Otherwise img_opr stays empty after the clear above.
        if (!meView.imgurloperator.isEmpty() ) {
            if (meView.imgurloperator.contains("http")) {
                vholder.logimage(meView.imgurloperator);
            }
        }

        // The listener gets the record and the position captured at bind time.
        vholder.rmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {

                    mOnItemClickListener.onItemClick(view,meView,position);

                }
            }
        });

        // This runs after sethaga, so the status text replaces the formatted price. The grey
        // background is reset to the layout default first, so recycled rows do not stay grey.
        vholder.rmain.setBackground(vholder.defaultBackground);
        if (meView.gangguan == 1 ) {
              vholder.rmain.setBackground(new ColorDrawable(ContextCompat.getColor(ctx, R.color.grey_20)));
              vholder.txtharga.setText("Gangguan");
        }


        // stokkosong is checked after gangguan, so when both are 1 the row reads "Stok Kosong".
        // Any value other than 1 in both flags leaves the formatted price.
        if (meView.stokkosong == 1 ) {
            vholder.rmain.setBackground(new ColorDrawable(ContextCompat.getColor(ctx, R.color.grey_20)));
            vholder.txtharga.setText("Stok Kosong");
        }

        setAnimation(vholder.itemView, position);
    }

    /**
     * lastPosition only grows, so rows revisited by scrolling back are not animated again; e.g.
     * after 9 has animated, rebinding 2 is skipped.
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
     * The item id is the position, so it follows list order, not the product.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    public interface ClickListener {
        void itemClicked(View view, int position);
    }
}
