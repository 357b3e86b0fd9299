package irs.mobile.app.model;

import java.io.Serializable;

public class ProductCuan implements Serializable {
    public String icon;
    /**
     * Plain holder; every field stays null until set.
     */
    public String kode;
    public String label;
}
