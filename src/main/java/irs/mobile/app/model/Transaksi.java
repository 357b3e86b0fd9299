/*
 * One transaction record; all eleven fields are strings, including harga and nominal, so any
 * arithmetic needs parsing first.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class Transaksi implements Serializable {
    public String idtransaksi;
    public String harga;
    public String nominal;
    public String sn;
    public String waktu;
    public String jenistransaksi;
    public String tujuan;
    public String kodetujuan;
    public String statustransaksi;
    public String statustext;
    public String kodeproduk;



}
