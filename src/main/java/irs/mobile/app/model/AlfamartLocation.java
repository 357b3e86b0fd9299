/*
 * Location record that nests a Geometry and a GooglePlusCode beside its address, icon and name
 * strings.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class AlfamartLocation implements Serializable {
    public String formatted_address;
    public Geometry geometry;
    public String icon;
    public GooglePlusCode plus_code;
    public String name;
}
