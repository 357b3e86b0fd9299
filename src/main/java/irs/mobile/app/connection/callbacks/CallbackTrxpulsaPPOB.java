/*
 * Holds a transaction result: a success flag, RespToken data, a message, sn, source, rc,
 * totalbayar and nominal.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.RespToken;

import java.io.Serializable;

public class CallbackTrxpulsaPPOB  implements Serializable  {
    public    Boolean success = null;
    public    RespToken data;
    public    String msg, sn;
    public   String source;
    /**
     * rc starts as an empty string and nominal starts at 0, while success and totalbayar stay null
     * until assigned.
     */
    public   String rc ="";
    public    Double totalbayar;
    public   int nominal=0;
}
