package irs.mobile.app.model;

import java.io.Serializable;

/**
 * Selectable item with an id, a name and an image, created only through its three-argument
 * constructor because there is no no-arg constructor. The getters and setters touch the same
 * public fields, so direct field writes and setter calls can be used interchangeably.
 */
public class Kurir implements Serializable {
    public String kurir_id;
    public String kurir_name;
    public String image;

    public Kurir(String kurir_id, String kurir_name, String image) {
        this.kurir_id = kurir_id;
        this.kurir_name = kurir_name;
        this.image = image;
    }

    public String getKurir_id() {
        return kurir_id;
    }

    public void setKurir_id(String kurir_id) {
        this.kurir_id = kurir_id;
    }

    public String getKurir_name() {
        return kurir_name;
    }

    public void setKurir_name(String kurir_name) {
        this.kurir_name = kurir_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
