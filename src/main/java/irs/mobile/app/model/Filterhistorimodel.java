package irs.mobile.app.model;

import java.io.Serializable;

/**
 * Three String filter fields, tanggal1, tanggal2 and cari, all null until they are set.
 */
public class Filterhistorimodel implements Serializable {
    public String tanggal1;
    public String tanggal2;
    public String cari;
}
