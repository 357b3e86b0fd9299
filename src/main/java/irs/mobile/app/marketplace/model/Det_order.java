/*
 * Serializable order line kept in OrderModel.produk; amount starts at 0, while the boxed
 * price_item stays null until set.
 */
package irs.mobile.app.marketplace.model;

import java.io.Serializable;

public class Det_order implements Serializable {

    public String product_id;
    public String product_name ;
    public String image ;
    public int amount = 0;
    public Double price_item;
    public int berat;
}
