/*
 * Product record; price starts at 0.0 and weight at 0, so price is never null on construction.
 */
package irs.mobile.app.oldy.model;

import java.io.Serializable;

public class Product implements Serializable {
    public int product_id;
    public String product_name;
    public int product_type;
    public Double price = 0.0;
    public int weight = 0;
}
