/*
 * Serializable seller summary; toko_saldo is a boxed Double that stays null until set, while
 * toko_status defaults to 0.
 */
package irs.mobile.app.marketplace.model;

import java.io.Serializable;

public class Seller implements Serializable {
    public String id;
    public String toko_name;
    public String toko_tagline;
    public String province_name;
    public String city_name;
    public Double toko_saldo;
    public String waktu;
    public int toko_status;

    public Seller() {

    }
}
