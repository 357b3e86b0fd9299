/*
 * History row made of four String fields; jumlah and sisasaldo stay as text until they are parsed.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class Historisaldo implements Serializable {
    public String tanggal;
    public String jumlah;
    public String keterangan;
    public String sisasaldo;
}
