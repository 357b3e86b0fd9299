/*
 * Applicant data for an account upgrade: names, personal details, addresses, identity document and
 * image fields.
 */
package irs.mobile.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Subsriber implements Serializable {

    public String first_name;
    public String last_name;
    public String occupation;

    public String mother_maiden;
    public String nationality;
    public String source_of_fund;
    /**
     * Gson reads and writes this field under the JSON key authorized-mobile, since a hyphen cannot
     * appear in a Java field name.
     */
    @SerializedName("authorized-mobile")
    public String authorized_mobile;

    public String address_present;
    public String address_permanent;

    public String customer_image;
    public String customer_signature;

    /**
     * Nested address object; specific_address, region_code and city_code also exist as flat fields
     * below, so either shape can be filled.
     */
    public resident_address residentAddress;
    public String  specific_address;

    public String region_code;
    public String city_code;

    public String id_type;
    public String id_value;

    public String gender;
    public String birth_place;
    public String birth_date;

    public String idcard_image;
}
