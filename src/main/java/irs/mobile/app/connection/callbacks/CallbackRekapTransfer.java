/*
 * Holds one page of TrfSaldoSerpul entries with a message, a primitive success flag and paging
 * figures.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.TrfSaldoSerpul;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackRekapTransfer implements Serializable {
    public List<TrfSaldoSerpul> data = new ArrayList<>();
    /**
     * count, count_total and pages start at -1, so an unassigned figure stays distinct from a real
     * zero.
     */
    public   int                   count=-1;
    public   int                   count_total=-1;
    public   int                   pages=-1;
    public   String                 msg;
    public   boolean                success;

}
