/*
 * Lists insurance products in a RecyclerView, each row showing the name, a formatted premium and a
 * picture, and hands a tapped product to OnItemClickListener. addData appends to the current list
 * and redraws every row. resetdata swaps in a new empty list, so later addData calls fill that
 * one.
 */
package irs.mobile.app.asuransi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.asuransi.model.JenisAsuransi;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class AdapterListAsuransi extends RecyclerView.Adapter<AdapterListAsuransi.ViewHolder> {

    private Context ctx;
    private List<JenisAsuransi> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;


    public AdapterListAsuransi(Context ctx, List<JenisAsuransi> items) {
        this.ctx = ctx;
        // The caller's list is kept, not copied, so addData also grows that list until resetdata
        // replaces it.
        this.items = items;
    }

    public void addData(List<JenisAsuransi> items) {
        this.items.addAll( items);
        notifyDataSetChanged();
    }
    public void resetdata() {
        // A new list is assigned instead of clearing the old one, which leaves the caller's list
        // unchanged.
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }
    public interface OnItemClickListener {
        void onItemClick(View v, JenisAsuransi obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View lyt_parent;
        public TextView txt_harga;
        public TextView txt_nama;
        public ImageView img_asuransi;

        public ViewHolder(View v) {
            super(v);
            img_asuransi = (ImageView) v.findViewById( R.id.img_asuransi);
            txt_nama = (TextView) v.findViewById( R.id.nama);
            txt_harga = (TextView) v.findViewById( R.id.price);

            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jenis_asuransi, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final JenisAsuransi br = items.get(position);
        holder.txt_nama.setText(br.nama_asuransi);
        // The premium is passed through Double.valueOf and then through Tools.getFormattedPrice
        // with this context.
        holder.txt_harga.setText(Tools.getFormattedPrice(Double.valueOf( br.premi),ctx));
        // An empty image string skips loading, but a null one throws; a recycled row with no image
        // gets the default picture back.
        if (!br.image .equals("") ){
            Tools.displayImageOriginal(ctx, holder.img_asuransi, br.image);
        } else {
            holder.img_asuransi.setImageResource(R.drawable.asuransi);
        }

        // The tap handler captures the product and position at bind time. Taps are ignored when no
        // listener is set.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, br, position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
