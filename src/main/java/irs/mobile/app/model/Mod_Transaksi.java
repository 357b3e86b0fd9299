/*
 * Transaction record with private String fields that can be reached only through getters and
 * setters, unlike the public-field models around it. It has only the implicit no-argument
 * constructor, so every field starts null and is filled one setter at a time. It does not
 * implement Serializable, so writing it with ObjectOutputStream throws NotSerializableException
 * where the other models go through.
 */
package irs.mobile.app.model;

public class Mod_Transaksi  {
    private String idtransaksi;
    private String waktu; 
    private String kodetujuan;
    private String tujuan; 
    private String kodeproduk; 
    private String jenistransaksi;
    /**
     * statustransaksi and statustext are set independently, and the class keeps no link between
     * the two.
     */
    private String statustransaksi;
    private String statustext;
    private String sn;
    /**
     * Amounts are strings, so comparing them orders them as text: "90" sorts after "100". Parse
     * them before any arithmetic or sorting.
     */
    private String nominal;
    private String harga;

    public String getIdtransaksi() {
        return idtransaksi;
    }

    public void setIdtransaksi(String idtransaksi) {
        this.idtransaksi = idtransaksi;
    }

    public String getWaktu() {
        return waktu;
    }

    public void setWaktu(String waktu) {
        this.waktu = waktu;
    }

    public String getKodetujuan() {
        return kodetujuan;
    }

    public void setKodetujuan(String kodetujuan) {
        this.kodetujuan = kodetujuan;
    }

    public String getJenistransaksi() {
        return jenistransaksi;
    }

    public void setJenistransaksi(String jenistransaksi) {
        this.jenistransaksi = jenistransaksi;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getNominal() {
        return nominal;
    }

    public void setNominal(String nominal) {
        this.nominal = nominal;
    }

    public String getHarga() {
        return harga;
    }

    public void setHarga(String harga) {
        this.harga = harga;
    }

    public String getStatustransaksi() {
        return statustransaksi;
    }

    public void setStatustransaksi(String statustransaksi) {
        this.statustransaksi = statustransaksi;
    }

    public String getStatustext() {
        return statustext;
    }

    public void setStatustext(String statustext) {
        this.statustext = statustext;
    }

    public String getTujuan() {
        return tujuan;
    }

    public void setTujuan(String tujuan) {
        this.tujuan = tujuan;
    }

    public String getKodeproduk() {
        return kodeproduk;
    }

    public void setKodeproduk(String kodeproduk) {
        this.kodeproduk = kodeproduk;
    }
}
