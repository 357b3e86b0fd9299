/*
 * Per-product summary row in which jumlah and total are ints defaulting to 0, and the other fields
 * are strings.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class RekapTransaksi implements Serializable {
    public String kodeproduk;
    public String namaproduk;
    public String imgurl;
    public String imageproduk;
    public int jumlah;
    public int total;
}
