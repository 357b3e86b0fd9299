package irs.mobile.app.model;

import java.io.Serializable;

/** A purchasable PPOB product as the product lists return it. */
public class Mod_Produk_Multi implements Serializable {
    public String kodeproduk;
    public String namaproduk;
    public String namaoperator;
    /** Selling price, a numeric string. */
    public String hargajual;
    /** Price, a numeric string (token products use this one). */
    public String harga;
    public String keterangan;
    public String imgurl = "";
    public String imgurloperator = "";
    /** 1 while the product is disrupted. */
    public int gangguan = 0;
    /** 1 while the product is out of stock. */
    public int stokkosong = 0;
    /** Nominal in thousands, an integer string (e.g. "20" = 20.000). */
    public String nominal;

    public String getNamaproduk() {
        return namaproduk;
    }
}
