/*
 * Serializable product record for the marketplace. The constructor stamps app_code and uuid from
 * the stored server id and the current Firebase user, so it needs a signed-in user. It also gives
 * the description and numeric fields set defaults. Ids, names, remark, status and image are left
 * for the caller.
 */
package irs.mobile.app.marketplace.model;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.model.ProductImage;
import irs.mobile.app.utils.SharePref;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductAddRequest implements Serializable {

    public String app_code;
    public String uuid;
    public String product_id;
    public String product_name;
    public String description;
    public int category_id;
    public int etalase_id;
    public String category_name;
    public Double price;
    public int stock;
    public int stock_type;
    public int weight_unit;
    public int weight;
    public int condition;
    public int pre_order;
    public int pre_order_day;
    public int min_order;
    public String remark;
    public int status;
    public String image;

    /**
     * Starts empty rather than null, so images can be appended at once.
     */
    public List<ProductImage> productimages = new ArrayList<>();

    public ProductAddRequest() {
        app_code = SharePref.getInstance().getServer_id();
        uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // An empty string rather than null, so a product saved without a description still has a
        // value.
        description = "";
        etalase_id = 0;
        price = 0.0;
        stock = 0;
        stock_type = 0;
        weight_unit = 0;
        weight = 0;
        condition = 0;
        pre_order = 0;
        pre_order_day = 0;
        // min_order is the one numeric default that is not zero; it starts at 1.
        min_order = 1;
    }
}
