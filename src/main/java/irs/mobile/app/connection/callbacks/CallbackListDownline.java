/*
 * Holds one page of Downline entries, a success flag that starts null, and count, count_total and
 * pages figures.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.Downline;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackListDownline  implements Serializable {
    public   Boolean                success = null;
    public   List<Downline> data = new ArrayList<>();
    /**
     * Each figure starts at -1, so an unassigned value stays distinguishable from a real zero.
     */
    public   int                   count=-1;
    public   int                   count_total=-1;
    public   int                   pages=-1;

}
