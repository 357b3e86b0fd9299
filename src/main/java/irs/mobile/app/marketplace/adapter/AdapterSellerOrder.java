package irs.mobile.app.marketplace.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.marketplace.model.OrderModel;

import java.util.List;

/**
 * Orders received by the seller's shop, one card per order as the buyer's list shows them, with the recipient in
 * place of the shop.
 */
public class AdapterSellerOrder extends AdapterBuyerOrder {

    public AdapterSellerOrder(Activity act, RecyclerView view, List<OrderModel> items) {
        super(act, view, items);
    }

    @Override
    protected String party(OrderModel o) {
        return String.format("Penerima: %s", o.nama_penerima == null ? "-" : o.nama_penerima);
    }
}
