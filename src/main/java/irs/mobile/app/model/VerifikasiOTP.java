/*
 * Reply to an OTP check; success and rc are boxed types, so they are null when absent.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class VerifikasiOTP implements Serializable {
    public Boolean success;
    public String msg;
    public String saldo;
    public String idrs;
    public String namars;
    public Integer rc;
}
