/*
 * Carries one ordered product as public fields, either filled after the empty constructor or
 * copied field by field from a Cart line.
 */
package irs.mobile.app.model;

import java.io.Serializable;

/** One product line of a marketplace order, built from a cart line. */
public class ProductOrderDetail implements Serializable {
    public Long product_id;
    public String product_name;
    public String image;
    public int amount;
    public Double price_item;
    public int berat;

    public ProductOrderDetail() {
    }

    /**
     * Takes every field except stock and created_at; the cart must not be null.
     */
    public ProductOrderDetail(Cart cart) {
        this.product_id = cart.product_id;
        this.product_name = cart.product_name;
        this.image = cart.image;
        this.amount = cart.amount;
        this.price_item = cart.price_item;
        this.berat = cart.berat;
    }
}
