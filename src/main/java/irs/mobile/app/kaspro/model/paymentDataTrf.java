/*
 * Transfer payment data read by Gson, where most fields bind to hyphenated keys through
 * @SerializedName, while remarks binds by its own name because it carries no annotation.
 */
package irs.mobile.app.kaspro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class paymentDataTrf implements Serializable {

    @SerializedName("total-amount")
    public String total_amount;

    @SerializedName("bank-accountname")
    public String bank_accountname;

    public String remarks;

    @SerializedName("service-fee")
    public String service_fee;

    @SerializedName("masked-account")
    public String masked_account;

    @SerializedName("bank-account")
    public String bank_account;



}
