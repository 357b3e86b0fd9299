/*
 * Plain Serializable holder for a completed bank transfer's receipt values, all kept as strings;
 * the trailing comments note where each value comes from or what it holds.
 */
package irs.mobile.app.kaspro.model;

import java.io.Serializable;

public class TransferBankResult implements Serializable {

    public String reff; //-> no reff
    public String pengirim; //-> mobile number
    public String nomor_rekeking; // -> rekening tujuan
    public String nama_rekening; // -> sesuai response
    public String bank; //-> sesuai response
    public String jumlah; //-> amount transfer
    public String total; //-> total 
    public String biaya; //-> service fee
    public String namapengirim; //-> sesuai response
    public String waktu; //-> sesuai response
}
