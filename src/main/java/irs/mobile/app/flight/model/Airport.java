/*
 * Serializable airport record with a code, name, city and numeric id.
 */
package irs.mobile.app.flight.model;

import java.io.Serializable;

public class Airport implements Serializable {
    public String code;
    public String name;
    public String city;
    public int id;
}
