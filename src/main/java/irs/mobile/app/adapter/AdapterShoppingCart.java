/*
 * Binds Cart lines to rows that show picture, name, unit price and quantity. Whether the quantity
 * controls appear depends on the is_cart flag and on whether a plus or minus listener is attached
 * when the row is bound, so callers must set those listeners before the list is shown. Taps on -,
 * + and the whole row go to three separate listener interfaces, each with the Cart object.
 */
package irs.mobile.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import irs.mobile.app.R;
import irs.mobile.app.model.Cart;
import irs.mobile.app.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart lines (the cart tab, and the products of an order). Each row shows the product picture,
 * name, unit price and quantity. With is_cart the quantity has - and + buttons that report to
 * their listeners; the list itself is not changed here, the caller saves and rebuilds it.
 */
public class AdapterShoppingCart extends RecyclerView.Adapter<AdapterShoppingCart.ViewHolder> {

    /**
     * The three interfaces share one signature but are separate types, so each setter accepts only
     * a listener for its own role.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Cart obj);
    }

    public interface OnPLusClick {
        void onItemClick(View view, Cart obj);
    }

    public interface OnMinusClick {
        void onItemClick(View view, Cart obj);
    }

    private Context ctx;
    /**
     * Set once in the constructor; false gives the read-only layout whatever listeners are
     * attached.
     */
    private boolean is_cart;
    private List<Cart> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnPLusClick onPLusClick;
    private OnMinusClick onMinusClick;

    public AdapterShoppingCart(Context context, boolean is_cart, List<Cart> items) {
        this.ctx = context;
        this.is_cart = is_cart;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnPLusClick(OnPLusClick listener) {
        this.onPLusClick = listener;
    }

    public void setOnMinusClick(OnMinusClick listener) {
        this.onMinusClick = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title, price, amount;
        public View bt_minus, bt_plus, lyt_parent;

        public ViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            title = v.findViewById(R.id.title);
            price = v.findViewById(R.id.price);
            amount = v.findViewById(R.id.amount);
            bt_minus = v.findViewById(R.id.bt_minus);
            bt_plus = v.findViewById(R.id.bt_plus);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Cart c = items.get(position);
        holder.title.setText(c.product_name);
        holder.price.setText("Rp " + Tools.getFormattedPrice(c.price_item, ctx));
        // Clearing first keeps a recycled row from showing another product's picture when this
        // line has no image URL.
        holder.image.setImageDrawable(null);
        if (c.image != null && !c.image.isEmpty()) {
            Tools.displayImageOriginal(ctx, holder.image, c.image);
        }

        // The buttons show only where they do something: in a cart with listeners attached.
        boolean editable = is_cart && (onPLusClick != null || onMinusClick != null);
        holder.bt_minus.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.bt_plus.setVisibility(editable ? View.VISIBLE : View.GONE);
        // Example: an amount of 3 shows as "3" between the buttons when editable, and as "3 x" in
        // a read-only list such as an order's products.
        holder.amount.setText(editable ? String.valueOf(c.amount) : c.amount + " x");

        // The listeners are reattached on every bind with the current Cart captured, so a recycled
        // row always reports the line it now shows; each listener field is null-checked at click
        // time.
        holder.bt_minus.setOnClickListener(view -> {
            if (onMinusClick != null) onMinusClick.onItemClick(view, c);
        });
        holder.bt_plus.setOnClickListener(view -> {
            if (onPLusClick != null) onPLusClick.onItemClick(view, c);
        });
        holder.lyt_parent.setOnClickListener(view -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(view, c);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the adapter's own list, the same object passed to the constructor, not a copy;
     * changing it without a notify call leaves the screen out of step.
     */
    public List<Cart> getItem() {
        return items;
    }
}
