/*
 * Order list response for both the seller and buyer histori calls; data begins as an empty list.
 */
package irs.mobile.app.marketplace.api.Callback;

import irs.mobile.app.marketplace.model.OrderModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackOrderHistori implements Serializable {
    public String msg;
    public boolean success;
    public List<OrderModel> data = new ArrayList<OrderModel>();
}
