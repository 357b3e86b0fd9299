/*
 * Id and name pair for a product type; id defaults to 0.
 */
package irs.mobile.app.oldy.model;

import java.io.Serializable;

public class ProductType implements Serializable {
    public int id;
    public String name;
}
