/*
 * Displays a list of VoucherCodeFisik records in a RecyclerView, one row per record, inflated from
 * item_voucher_code_gosok. Each bind writes the product name, the voucher number (nogosok) and a
 * dot-grouped selling price, then loads an operator image or a fallback image through
 * Tools.displayImageOriginal. A click on the row's lyt_parent goes to the listener given to
 * setOnItemClickListener. Rows fade in only the first time a position higher than any bound before
 * appears.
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
import irs.mobile.app.model.VoucherCodeFisik;
import irs.mobile.app.utils.Tools;

import java.text.DecimalFormat;
import java.util.List;

public class AdapterVoucherCodeFisik extends RecyclerView.Adapter<AdapterVoucherCodeFisik.ViewHolder> {

    /**
     * The list is held by reference, and getItemCount and onBindViewHolder read it directly, so
     * any change to it must be followed by a RecyclerView notify call.
     */
    List<VoucherCodeFisik> dashModelArrayList;
    private Context ctx;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    public AdapterVoucherCodeFisik(Context ctx, List<VoucherCodeFisik> modal) {

        this.ctx = ctx;
        this.dashModelArrayList = modal;

    }

    public interface OnItemClickListener {
        void onItemClick(View view, VoucherCodeFisik obj, int position);

    }


    /**
     * Stays null until setOnItemClickListener is called, and row clicks before that do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View myView;
        TextView txtnamaproduk,txthargajual,txtkodevoucher;
        public ImageView images;
        public LinearLayout rmain;
        TextView txtwaktu;

        /**
         * The views are looked up once per holder here and then reused each time a recycled row is
         * bound again.
         */
        public ViewHolder(View v) {
            super(v);
            myView = v;
            txtwaktu = (TextView) myView.findViewById(R.id.txtwaktu);
            images = myView.findViewById(R.id.image);
            txtkodevoucher = (TextView) myView.findViewById(R.id.txtkodevoucher);
            txtnamaproduk = (TextView) myView.findViewById(R.id.txtnamaproduk);
            txthargajual= (TextView) myView.findViewById(R.id.txthargajual);
            rmain = myView.findViewById(R.id.lyt_parent);


        }
    }

    @Override
    public AdapterVoucherCodeFisik.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_voucher_code_gosok, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdapterVoucherCodeFisik.ViewHolder vholder, final int position) {

        final VoucherCodeFisik meView = dashModelArrayList.get(position);
        String harga;
        // The price is parsed as a Float and formatted as a whole number with grouping, then
        // commas become dots; e.g. "25000" gives "25,000" and then "25.000".
        DecimalFormat formatter =  new DecimalFormat("#,###,###");
        harga = formatter.format(Float.valueOf(meView.hargajual));
        harga = harga.replace(",",".");
        vholder.txthargajual.setText(harga);
        vholder.txtnamaproduk.setText(meView.namaproduk);
        vholder.txtkodevoucher.setText(meView.nogosok);

        // A null imgurloperator loads no image at all, and the row shows no image.
        vholder.images.setImageDrawable(null);
        // A non-empty imgurloperator is loaded only when it contains "http". imgurl is tried only
        // when imgurloperator is empty. The clear above keeps a recycled row from showing the
        // previous record's image when nothing loads.
        if (meView.imgurloperator != null) {
            if (!meView.imgurloperator.isEmpty() ) {
                if (meView.imgurloperator.contains("http")) {
                    Tools.displayImageOriginal(ctx, vholder.images, meView.imgurloperator);
                }
            } else {
                if (!meView.imgurl.isEmpty()) {
                    Tools.displayImageOriginal(ctx, vholder.images, meView.imgurl);
                }
            }
        }

        // The listener gets the record and the position captured at bind time for this row.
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
     * lastPosition only grows, so scrolling back to rows already seen plays no animation; e.g.
     * after positions 0 to 7 have bound, rebinding 3 is skipped while 8 fades in.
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

    /**
     * The position doubles as the item id, so ids follow list order rather than the record itself.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface ClickListener {
        void itemClicked(View view, int position);
    }
}
