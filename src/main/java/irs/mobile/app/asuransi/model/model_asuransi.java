package irs.mobile.app.asuransi.model;

import java.io.Serializable;

/** A policy of the reseller, as listed by the policy history. */
public class model_asuransi implements Serializable {
    public String nama_asuransi;
    public String no_polis;
    /** Insured person's name. */
    public String nama;
    public String payment_datetime;
    /** "1" when the policy is issued (paid). */
    public String status = "0";
    /** Product code used to pay the premium; null when it cannot be paid. */
    public String kode;
    public Double premi = 0d;
}
