/*
 * Holds a payment inquiry result: a success flag, two message strings, a payment code, a url and
 * PaymentCodeAlfa data.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.PaymentCodeAlfa;

import java.io.Serializable;

public class CallbackINQXendit  implements Serializable  {
    /**
     * The success flag and data both stay null until something assigns them.
     */
    public   Boolean                        success = null;
    public   String                         msg,message;
    public   String                         payment_code,url;
    public   PaymentCodeAlfa                data=null;
}
