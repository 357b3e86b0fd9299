/*
 * Service entry whose fields are all strings except showhome, a primitive int that reads as 0 when
 * never set.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class AllService implements Serializable {
    public String id;
    public String label;
    public String type;
    public String url;
    public String image;
    public String order;
    public String kodeproduk;
    public String idoperator;
    public int showhome;
    public String status;

}
