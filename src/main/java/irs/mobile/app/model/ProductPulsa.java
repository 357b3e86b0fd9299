/*
 * Holds product_name and product_denom, both kept as strings.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class ProductPulsa implements Serializable {
    public String product_name;
    public String product_denom;
}
