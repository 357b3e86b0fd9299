package irs.mobile.app.asuransi.model;

import java.io.Serializable;

/** An insurance product that can be applied for. */
public class JenisAsuransi implements Serializable {
    public String id;
    public String nama_asuransi;
    public Double premi = 0d;
    /** Image URL; "" when there is none. */
    public String image = "";
    /** Product code used to pay the premium. */
    public String kode;
}
