/*
 * Serializable courier entry; isChecked starts false and travels with the object in
 * RegSellerRequest and SellerKurirUpdate lists.
 */
package irs.mobile.app.marketplace.model;

import java.io.Serializable;

public class Kurir implements Serializable {

    public String id;
    public String name;
    public String icon;
    public boolean isChecked = false;

    public Kurir() {

    }

}
