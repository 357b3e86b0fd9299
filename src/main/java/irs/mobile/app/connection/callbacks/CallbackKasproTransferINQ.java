/*
 * Holds a transfer inquiry result: a success flag that starts null, a message, and amount, date,
 * name, phone, res_id and fee.
 */
package irs.mobile.app.connection.callbacks;

import java.io.Serializable;

public class CallbackKasproTransferINQ  implements Serializable {
    public   Boolean    success = null;
    public   String     msg;
    /**
     * Amount and fee are stored as strings, not numbers.
     */
    public   String     amount;
    public   String     date;
    public   String     name;
    public   String     phone;
    public   String     res_id;
    public   String     fee;


}
