/*
 * Serializable pair of ints, delivery_status and jml; the constructor sets both to 0, as Java
 * already does for int fields.
 */
package irs.mobile.app.marketplace.model;

import java.io.Serializable;

public class Seller_Statistic_Model implements Serializable {

    public int delivery_status;
    public int jml;

    public Seller_Statistic_Model() {
        delivery_status = 0;
        jml = 0;
    }
}
