/*
 * Buyer contact strings plus a selected Province, City and District; ProductOrder's constructor
 * reads a name from each of the three.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class BuyerProfile implements Serializable {
    public String name;
    public String email;
    public String phone;
    public String address;

    public Province province;
    public City city;
    public District district;
}
