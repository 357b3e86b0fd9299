/*
 * Binds a list of orders to cards in a RecyclerView. onBindViewHolder reads the order at the
 * position, fills the texts, builds a product summary from the first product, and attaches a click
 * handler that reports the order and its current adapter position to the listener, if one is set.
 * The list given to the constructor is changed in place by resetList and insertData, and each of
 * them sends the matching change notification. party supplies the name line, and subclasses can
 * override it.
 */
package irs.mobile.app.marketplace.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.marketplace.model.Det_order;
import irs.mobile.app.marketplace.model.OrderModel;
import irs.mobile.app.utils.Tools;

import java.util.List;

/**
 * The buyer's own orders, one card per order: order number, shop, first product, total, status and time. The rows keep the order of the server's list, because the screen's
 * section headers (one per tanggal) are computed from that same list by position.
 */
public class AdapterBuyerOrder extends RecyclerView.Adapter<AdapterBuyerOrder.ViewHolder> {

    private Activity act;
    private List<OrderModel> items;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, OrderModel obj, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterBuyerOrder(Activity act, RecyclerView view, List<OrderModel> items) {
        this.act = act;
        this.items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView txt_order_id, txt_nama, txt_produk, txt_total, txt_status, txt_waktu;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            txt_order_id = v.findViewById(R.id.txt_order_id);
            txt_nama = v.findViewById(R.id.txt_nama);
            txt_produk = v.findViewById(R.id.txt_produk);
            txt_total = v.findViewById(R.id.txt_total);
            txt_status = v.findViewById(R.id.txt_status);
            txt_waktu = v.findViewById(R.id.txt_waktu);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_market, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OrderModel o = items.get(position);
        holder.txt_order_id.setText(o.order_id);
        holder.txt_nama.setText(party(o));
        // A null or empty product list shows "-" and clears the image, which a recycled holder
        // would otherwise keep from an earlier order.
        if (o.produk != null && o.produk.size() > 0) {
            Det_order first = o.produk.get(0);
            String produk = first.product_name + " (" + first.amount + ")";
            if (o.produk.size() > 1) {
                // For example, three products whose first is "Pulsa" with amount 2 give "Pulsa (2)
                // +2 produk lain".
                produk += " +" + (o.produk.size() - 1) + " produk lain";
            }
            holder.txt_produk.setText(produk);
            Tools.displayImageOriginal(act, holder.image, first.image);
        } else {
            holder.txt_produk.setText("-");
            holder.image.setImageDrawable(null);
        }
        holder.txt_total.setText(String.format("Rp %s", Tools.getFormattedPrice(o.total, act)));
        holder.txt_status.setText(o.status_order);
        holder.txt_waktu.setText(o.waktu);
        // The order is captured at bind time, but the position is read when the card is tapped,
        // since rows can shift after inserts. It can be NO_POSITION during a pending layout
        // change.
        holder.lyt_parent.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, o, holder.getAdapterPosition());
            }
        });
    }

    /** The other party of the order: the shop, for the buyer. */
    protected String party(OrderModel o) {
        return String.format("Toko: %s", o.seller_name == null ? "-" : o.seller_name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void resetList() {
        // This clears the same list object the constructor received, so the caller's list is
        // emptied too.
        items.clear();
        notifyDataSetChanged();
    }

    public void insertData(List<OrderModel> data) {
        // New rows start at the old count. With 10 existing rows and 5 new ones, positions 10 to
        // 14 are reported as inserted, so the existing rows are not rebound.
        int positionStart = getItemCount();
        items.addAll(data);
        notifyItemRangeInserted(positionStart, data.size());
    }
}
