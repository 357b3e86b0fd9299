/*
 * Holds an OTP verification result: a success flag that starts null, a message and VerifikasiOTP
 * data.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.VerifikasiOTP;

import java.io.Serializable;

public class CallbackVerifikasiOTP implements Serializable {
    public   Boolean                success = null;
    public   String                 msg;
    public   VerifikasiOTP          data;
    /**
     * Because this is an Integer, it stays null when unassigned rather than defaulting to 0.
     */
    public   Integer                rc;

}
