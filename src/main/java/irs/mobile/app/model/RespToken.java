/*
 * Response record in which dendapln, rptagpln, adminbank and totalbayar are nullable Doubles, and
 * every other field, daya and meter included, is a String.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class RespToken implements Serializable {
    public String idpel;
    public String nama;
    public String bln;
    public String td;
    public String blnpln;
    public String nova;
    public String meter;
    public String periode;
    public String ket;
    public Double dendapln;
    public Double rptagpln;
    public Double adminbank;
    public Double totalbayar;
    public String subscriberid;
    public String daya;
    public String cabang;
}
