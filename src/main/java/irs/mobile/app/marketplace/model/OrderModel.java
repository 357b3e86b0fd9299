/*
 * Serializable order record with seller, buyer, courier and address details, int money totals, and
 * its lines as Det_order entries.
 */
package irs.mobile.app.marketplace.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderModel implements Serializable {

    public String id;
    public String seller_id;
    public String seller_name;
    public String buyer_id ;
    public String buyer_name;
    public int kurir_id;
    public String kurir_layanan;
    public String kurir_name;
    public String nama_penerima;
    public String address;
    public String kota;
    public String provinsi;
    public String kecamatan;
    public String email;
    public String phone;
    /**
     * ongkir, admin and total start at 0, so an order built locally without them reads as zero
     * cost.
     */
    public int ongkir = 0;
    public int admin = 0;
    public int total = 0;
    public String order_id;
    public String no_resi;
    public String nomor_resi;
    public String status_order;
    public int delivery_status;
    public String tanggal;
    public String waktu;
    /**
     * Starts as an empty mutable list, so callers can add Det_order lines without a null check.
     */
    public List<Det_order> produk = new ArrayList<>();

    public OrderModel() {

    }
}
