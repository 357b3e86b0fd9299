/*
 * One voucher record with transaction and product ids, noseri and nogosok codes, price and two
 * image urls, all held as strings.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class VoucherCodeFisik implements Serializable {
    public String idtransaksi;
    public String kodeproduk;
    public String namaproduk;
    public String waktu;
    public String noseri;
    public String nogosok;
    public String hargajual;
    public String imgurl;
    public String imgurloperator;
}
