package irs.mobile.app.flight.model;

import java.io.Serializable;

/**
 * Filter choices held as plain lower-case strings; transit and kelas start empty, which matches
 * every result.
 */
public class FilterFlight implements Serializable {
    public String transit = "";
    public String maskapai;
    public String kelas = "";
}
