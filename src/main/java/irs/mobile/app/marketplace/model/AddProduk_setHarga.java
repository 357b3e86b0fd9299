/*
 * Serializable pair of an int min_pemesanan and a double harga, both zero until set.
 */
package irs.mobile.app.marketplace.model;

import java.io.Serializable;

public class AddProduk_setHarga implements Serializable {

    public int min_pemesanan;
    public double harga;
}
