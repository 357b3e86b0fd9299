/*
 * Holds one cart line as public fields. The no-argument constructor leaves amount, stock, price
 * and creation time at zero. ProductOrderDetail copies the id, name, image, amount, price and
 * weight from a line.
 */
package irs.mobile.app.model;

import java.io.Serializable;

/** One line of the local shopping cart. */
public class Cart implements Serializable {
    public Long product_id;
    public String product_name;
    /** Weight of the line in grams. */
    public int berat;
    public String image;
    public int amount = 0;
    public Long stock = 0L;
    public Double price_item = 0d;
    public Long created_at = 0L;

    public Cart() {
    }

    /**
     * Stores each argument unchanged with no checks, so a null stock or price replaces the zero
     * defaults.
     */
    public Cart(Long product_id, String product_name, int berat, String image, int amount, Long stock,
                Double price_item, Long created_at) {
        this.product_id = product_id;
        this.product_name = product_name;
        this.berat = berat;
        this.image = image;
        this.amount = amount;
        this.stock = stock;
        this.price_item = price_item;
        this.created_at = created_at;
    }
}
