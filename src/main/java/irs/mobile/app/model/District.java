package irs.mobile.app.model;

import java.io.Serializable;

/**
 * District record holding an id and a name; ProductOrder copies subdistrict_name.
 */
public class District implements Serializable {
    public String subdistrict_id;
    public String subdistrict_name;
}
