/*
 * Balance transfer record; jumlah is a primitive int defaulting to 0, and the other fields are
 * strings.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class TrfSaldoSerpul implements Serializable {

    public String id;
    public int jumlah;
    public String waktu;
    public String namareseller;
    public String idreseller;
}
