package irs.mobile.app.model;

import java.io.Serializable;

/** A PPOB menu tile (label and icon URL). */
public class Menu_Ppob implements Serializable {
    public String label;
    public String image;
}
