/*
 * Serializable bundle of a bank order's details, all strings, with field names matching any JSON
 * keys directly.
 */
package irs.mobile.app.kaspro.model;

import java.io.Serializable;

public class response_bankdata implements Serializable {

    public String bank_name;
    public String bank_code;
    public String amount;
    public String total_amount;
    public String account_number;
    public String account_name;
    public String order_id;
    public String admin;
    public String fee;

}
