package irs.mobile.app.model;

import java.io.Serializable;

public class ProductDataPackage implements Serializable {
    /**
     * Plain holder; both fields stay null until set.
     */
    public String product_id;
    public String product_name;
}
