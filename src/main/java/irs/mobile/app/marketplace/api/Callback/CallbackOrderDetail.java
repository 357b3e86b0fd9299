/*
 * Order detail response: one OrderModel in order, null until set, plus a DetailOrderModel list in
 * detail that starts empty.
 */
package irs.mobile.app.marketplace.api.Callback;

import irs.mobile.app.marketplace.model.DetailOrderModel;
import irs.mobile.app.marketplace.model.OrderModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackOrderDetail implements Serializable {
    public String msg;
    public boolean success;
    public OrderModel order;
    public List<DetailOrderModel> detail = new ArrayList<DetailOrderModel>();
}
