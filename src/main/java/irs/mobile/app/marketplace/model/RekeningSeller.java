/*
 * Serializable bank account record that holds both a Banks object and a separate bank string.
 */
package irs.mobile.app.marketplace.model;

import irs.mobile.app.kaspro.model.Banks;

import java.io.Serializable;

public class RekeningSeller implements Serializable {
    public int id;
    public String uuid;
    public String app_code;
    public String atasnama;
    public Banks banks;
    public String norekening;
    public String bank;
    /**
     * A plain flag kept on the record itself; it starts false.
     */
    public boolean selected = false;
}
