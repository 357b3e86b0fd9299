/*
 * Item carrying idoperator, namaoperator and imageurl, created only through its three-argument
 * constructor. The fields are public and are also wrapped by getters and setters, so both access
 * paths read and write the same state.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class Mod_Category implements Serializable {
    public String idoperator;
    public String namaoperator;
    public String imageurl;

    /**
     * Stores each argument exactly as given, nulls included.
     */
    public Mod_Category(String idoperator, String namaoperator, String imageurl) {
        this.idoperator = idoperator;
        this.namaoperator = namaoperator;
        this.imageurl = imageurl;
    }

    public String getIdoperator() {
        return idoperator;
    }

    public void setIdoperator(String idoperator) {
        this.idoperator = idoperator;
    }

    public String getNamaoperator() {
        return namaoperator;
    }

    public void setNamaoperator(String namaoperator) {
        this.namaoperator = namaoperator;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
