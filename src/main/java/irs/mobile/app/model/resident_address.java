/*
 * Address part of Subsriber: specific address plus region and city codes.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class resident_address implements Serializable {
    public  String specific_address;
    public  String region_code;
    public  String city_code;
}
