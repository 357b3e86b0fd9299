/*
 * Latitude and longitude pair, both held as strings rather than numbers.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class location implements Serializable {
    public String lat;
    public String lng;
}
