package irs.mobile.app.model;

import java.io.Serializable;

public class ProductImage implements Serializable {
    /**
     * id is a primitive int while product_id is a boxed Long and may be null.
     */
    public int id;
    public String name;
    public Long product_id;
}
