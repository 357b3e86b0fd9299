package irs.mobile.app.model;

import java.io.Serializable;

/**
 * City record that carries its parent province's name and id as strings, together with its own id,
 * name, postal code and type.
 */
public class City implements Serializable {
    public String city_id;
    public String city_name;
    public String postal_code;
    public String type;
    public String province;
    public String province_id;
}
