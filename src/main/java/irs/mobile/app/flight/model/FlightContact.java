/*
 * Serializable contact record for a booking holding name, email, mobile number and
 * adult_assoc_num, all four set together by the only constructor.
 */
package irs.mobile.app.flight.model;

import java.io.Serializable;

public class FlightContact implements Serializable {
    public String name;
    public String email;
    public String mobile_number;
    public int adult_assoc_num;
    public FlightContact(String name, String email, String mobile_number, int adult_assoc_num) {
        this.name = name;
        this.email = email;
        this.mobile_number = mobile_number;
        this.adult_assoc_num = adult_assoc_num;
    }
}
