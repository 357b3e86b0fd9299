package irs.mobile.app.flight.model;

import java.io.Serializable;

/**
 * Filter choices held as plain strings; every field is null until set.
 */
public class FilterFlight implements Serializable {
    public String transit;
    public String maskapai;
    public String kelas;
}
