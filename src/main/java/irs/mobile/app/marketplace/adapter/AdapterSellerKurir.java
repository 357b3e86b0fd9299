package irs.mobile.app.marketplace.adapter;

import android.app.Activity;

import irs.mobile.app.marketplace.model.Kurir;

import java.util.List;

/**
 * The seller's courier editor: every courier with a box telling whether the shop ships with it, as the open-shop
 * form's check list shows them.
 */
public class AdapterSellerKurir extends AdapterKurir {

    public AdapterSellerKurir(Activity act, List<Kurir> items) {
        super(act, items);
    }

    /**
     * Shows the list the server sent. The editor always receives the seller's full courier list,
     * so the rows are replaced, not appended: a pull-to-refresh must not list a courier twice.
     */
    @Override
    public void addData(List<Kurir> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /** Every courier with its current isChecked, as the save request sends them. */
    public List<Kurir> getAll() {
        return items;
    }
}
