/*
 * Item with idoperator, namaoperator and imgurl; it mirrors Mod_Category but names its image field
 * imgurl.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class Operator implements Serializable {
    public String idoperator;
    public String namaoperator;
    public String imgurl;
}
