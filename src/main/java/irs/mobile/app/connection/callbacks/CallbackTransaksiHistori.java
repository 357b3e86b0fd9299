/*
 * Holds one page of Transaksi entries, a success flag that starts null, and count, count_total and
 * pages figures.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.Transaksi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackTransaksiHistori implements Serializable {
    public   Boolean                success = null;
    public   List<Transaksi> data = new ArrayList<>();
    /**
     * These start at -1, so a figure that was never assigned is distinguishable from a real zero.
     */
    public   int                   count=-1;
    public   int                   count_total=-1;
    public   int                   pages=-1;

}
