/*
 * Reward entry in which jumlahpoin and jenishadiah are ints and the other four fields are strings.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class Reward implements Serializable {
    public String idreward;
    public String imgurl;
    public String hadiah;
    public String nomor;
    public int jumlahpoin;
    public int jenishadiah;
}
