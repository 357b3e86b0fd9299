/*
 * Order header that either starts empty or copies buyer and shipping choices from a BuyerProfile
 * through the five-argument constructor. created_at and last_update are stamped with
 * System.currentTimeMillis() whenever the object is built, whichever constructor is used.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class ProductOrder implements Serializable {
    public String serial;
    public Long date_ship;
    public Double ongkir;
    public Double admin;
    public String status;
    public Double total;
    public Double total_fees;
    public Long created_at = System.currentTimeMillis();
    public Long last_update = System.currentTimeMillis();

    //Transfer data from Buyer Profile
    public String buyer;
    public String address;
    public String email;
    public String provinsi;
    public String kota;
    public String kecamatan;
    public String phone;


    public String kurir_id;
    public String kurir_layanan;
    public String shipping;
    public String comment;

    public ProductOrder() {
    }

    /**
     * buyerProfile and its province, city and district must all be non-null, or these field reads
     * throw NullPointerException. serial, the totals and the fees are left for the caller to set.
     */
    public ProductOrder(BuyerProfile buyerProfile, String shipping, String kurir_id, String kurir_layanan, String comment) {
        // Buyer Profile
        this.buyer = buyerProfile.name;
        this.address = buyerProfile.address;
        this.email = buyerProfile.email;
        this.provinsi = buyerProfile.province.province;
        this.kota = buyerProfile.city.city_name;
        this.kecamatan = buyerProfile.district.subdistrict_name;
        this.phone = buyerProfile.phone;

        // Shipping
        this.kurir_id = kurir_id;
        this.kurir_layanan = kurir_layanan;
        this.shipping = shipping;
        this.comment = comment;

    }
}
