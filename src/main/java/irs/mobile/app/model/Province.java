/*
 * Province record; its province name is the value that ProductOrder copies into provinsi.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class Province implements Serializable {
    public String province;
    public String province_id;
}
