/*
 * Holds a RekapTransaksi list that starts empty, a message, a success flag and a total count.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.RekapTransaksi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackRekapTransaksi implements Serializable {
    public List<RekapTransaksi> data = new ArrayList<>();
    public   String          msg;
    public   boolean          success;
    /**
     * Unlike the -1 paging fields in the other holders here, this count defaults to 0 when
     * unassigned.
     */
    public   int                   count_total;

}
