/*
 * Holds one page of Historisaldo entries along with paging figures and a success flag that starts
 * null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.Historisaldo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackHistoriSaldo implements Serializable {
    public   Boolean               success = null;
    public   List<Historisaldo>    data = new ArrayList<>();
    /**
     * count, count_total and pages start at -1, so a figure that was never assigned differs from a
     * real zero.
     */
    public   int                   count=-1;
    public   int                   count_total=-1;
    public   int                   pages=-1;

}
