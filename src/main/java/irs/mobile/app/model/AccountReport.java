/*
 * Holds one transaction report entry as Gson reads it. Fields without @SerializedName use their
 * own names as JSON keys, while the hyphenated keys are mapped explicitly. Every value is kept as
 * a String, amounts and dates included, so any arithmetic or date handling must parse it first.
 */
package irs.mobile.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountReport implements Serializable {
    public String sender;
    public String recipient;
    public String amount;
    public String fee;
    public String commission;
    @SerializedName("trans-total-amount")
    public String trans_total_amount;
    @SerializedName("transaction-date")
    public String transaction_date;
    public String system;
    public String product;
    public String provider;
    public String status;
    public String type;
    @SerializedName("reference-id")
    public String reference_id;
    @SerializedName("destination-account")
    public String destination_account;
    @SerializedName("destination-name")
    public String destination_name;
    @SerializedName("loyalty-points")
    public String loyalty_points;
    @SerializedName("account-name")
    public String account_name;
    @SerializedName("account-number")
    public String account_number;
}
