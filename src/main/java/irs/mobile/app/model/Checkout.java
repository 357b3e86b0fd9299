package irs.mobile.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Groups an order id, one ProductOrder and its detail lines. Both of those start non-null, while
 * app_code and uuid are left for the caller to set.
 */
public class Checkout implements Serializable {
    public String order_id;
    public ProductOrder product_order = new ProductOrder();
    public List<ProductOrderDetail> product_order_detail = new ArrayList<>();

    public String app_code;
    public String uuid;
}
