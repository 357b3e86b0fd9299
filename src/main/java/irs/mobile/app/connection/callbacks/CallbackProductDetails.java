/*
 * Holds a marketplace Product and its Seller with a success flag; the product and the flag both
 * start null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.marketplace.model.Seller;
import irs.mobile.app.model.Product;

import java.io.Serializable;

public class CallbackProductDetails implements Serializable {
    public   Boolean                success = null;
    public   Product                product=null;
    public   Seller                 seller;

}
