package irs.mobile.app.model;

import java.io.Serializable;

/**
 * Downline entry in which every field, saldo and tambahanhargapribadi included, is a String that
 * must be parsed before any arithmetic.
 */
public class Downline implements Serializable {
    public String saldo;
    public String namareseller;
    public String idreseller;
    public String updateAt;
    public String tambahanhargapribadi;
}
