/*
 * Menu entry shaped like AllService but without id, order or status, and with showhome as a
 * nullable Integer instead of an int.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class Menu implements Serializable {
    public String label;
    public String type;
    public String url;
    public String image;
    public String kodeproduk;
    public Integer showhome;
    public String idoperator;
}
