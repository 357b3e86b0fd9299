/*
 * Account summary; data nests another profile, and idreseller and nama start empty rather than
 * null.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class profile implements Serializable {
    public String idreseller = "";
    public String nama = "";
    public Double poin;
    public Double saldo;
    public Double komisi;
    public profile data;
    public Boolean success;
    public int jmldownline = 0;
}
