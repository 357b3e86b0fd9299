/*
 * Payment code result in which transfer_amount is kept as a String, not a number.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class PaymentCodeAlfa implements Serializable {
    public String name;
    public String payment_code;
    public String retail_outlet_name;
    public String transfer_amount;

}
