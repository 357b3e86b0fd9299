/*
 * Holds a success flag, a message, a trace id and two inquiry objects, InqDataBankResponse data
 * and response_bankdata resp, which stay null until assigned.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.kaspro.model.InqDataBankResponse;
import irs.mobile.app.kaspro.model.response_bankdata;

import java.io.Serializable;

public class CallbackBanktrfINQ implements Serializable {
    public    boolean   success;
    public    String    msg;
    public     InqDataBankResponse data;
    public    response_bankdata resp;
    public   String trace_id;
}
