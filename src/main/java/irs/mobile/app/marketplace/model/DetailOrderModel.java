/*
 * Serializable order-line record whose fields, price_item included, are plain ints, so each
 * defaults to 0 rather than null.
 */
package irs.mobile.app.marketplace.model;

import java.io.Serializable;

public class DetailOrderModel implements Serializable {
    public int id;
    public int product_id;
    public String product_name;
    public int berat;
    public int amount;
    public int price_item;
}
