/*
 * Holds one page of TopupDepositHistori entries with count, count_total and pages figures, plus a
 * success flag that starts null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.TopupDepositHistori;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackHistorideposit  implements Serializable {
    public   Boolean                                success = null;
    public   List<TopupDepositHistori>    data = new ArrayList<>();
    /**
     * These start at -1 rather than 0, so an unassigned figure cannot be mistaken for an empty
     * page or zero pages.
     */
    public   int                           count=-1;
    public   int                           count_total=-1;
    public   int                           pages=-1;

}
