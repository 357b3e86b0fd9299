/*
 * Holds a primitive success flag, a message and a list of VoucherCodeFisik entries, which starts
 * empty rather than null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.VoucherCodeFisik;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackVoucherCodeFisik  implements Serializable {
    public    boolean   success;
    public    String    msg;
    public    List<VoucherCodeFisik> data = new ArrayList<>();
}
