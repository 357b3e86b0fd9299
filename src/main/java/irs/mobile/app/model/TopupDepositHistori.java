/*
 * One deposit top-up history row; id is a boxed Integer that stays null when absent, and the other
 * fields are strings.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class TopupDepositHistori implements Serializable {


    public Integer id;
    public String waktu;
    public String jumlah;
    public String status;
    public String statustext;
    public String keterangan;
}
