/*
 * Lists insurance policies in a RecyclerView, each row showing the insurer name, policy number,
 * holder name, payment date and a status badge. A tapped policy goes to OnItemClickListener. As in
 * the product list, addData appends to the kept list and redraws all rows, while resetdata swaps
 * in an empty list.
 */
package irs.mobile.app.asuransi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.asuransi.model.model_asuransi;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class Adapterpolis extends RecyclerView.Adapter<Adapterpolis.ViewHolder> {

    private Context ctx;
    private List<model_asuransi> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;


    public Adapterpolis(Context ctx, List<model_asuransi> items) {
        this.ctx = ctx;
        this.items = items;
    }
    public void resetdata() {
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addData(List<model_asuransi> items) {
        this.items.addAll( items);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, model_asuransi obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View lyt_parent;
        public TextView status;
        public TextView txt_nama_asuransi;
        public TextView txt_no_polis;
        public TextView txt_tgl;
        public TextView txt_nama_polis;

        public ViewHolder(View v) {
            super(v);
            status = (TextView) v.findViewById( R.id.status);
            txt_nama_asuransi = (TextView) v.findViewById( R.id.txt_nama_asuransi);
            txt_no_polis = (TextView) v.findViewById( R.id.txt_no_polis);
            txt_nama_polis = (TextView) v.findViewById( R.id.txt_nama_polis);
            txt_tgl = (TextView) v.findViewById( R.id.txt_tgl);

            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_polis, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final model_asuransi br = items.get(position);
        // A null insurer name falls back to the generic label "Asuransi".
        if(br.nama_asuransi != null){
            holder.txt_nama_asuransi.setText(br.nama_asuransi);
        }else{
            holder.txt_nama_asuransi.setText("Asuransi");
        }
        // String.format writes a null number as "null", giving "No.Polis:null".
        holder.txt_no_polis.setText(String.format("No.Polis:%s", br.no_polis) );
        holder.txt_nama_polis.setText(br.nama);
        // The ISO payment time is shortened and then reformatted through two Tools calls. Without
        // a payment time the text is cleared, so a recycled row keeps no old date.
        if(br.payment_datetime != null) {
            holder.txt_tgl.setText(Tools.getFormattedSimpleDateTrain(Tools.getShortFormattedDateISO(br.payment_datetime)));
        }else{
            holder.txt_tgl.setText("");
        }
        // Only status "1" counts as issued, with the green badge and "Polis Telah Terbit". Every
        // other value shows awaiting payment with the accent badge. A null status throws here.
        if(br.status.equals("1")){
            holder.status.setText("Polis Telah Terbit");
            holder.status.setBackgroundResource(R.drawable.shape_rectange_green);
        }else{
            holder.status.setText("Menunggu Pembayaran");
            holder.status.setBackgroundResource(R.drawable.shape_rectangle_accent_light);
        }


        // The tap handler captures the policy and position at bind time. Taps do nothing without a
        // listener.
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
