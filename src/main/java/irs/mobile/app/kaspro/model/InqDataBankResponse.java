/*
 * Bank account inquiry reply read by Gson. Each field is bound to a hyphenated JSON key through
 * @SerializedName, so renaming a field leaves the mapping intact while changing a key breaks it.
 */
package irs.mobile.app.kaspro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InqDataBankResponse implements Serializable {

    @SerializedName("bank-accountname")
    public String bank_accountname;

    @SerializedName("bank-account")
    public String bank_account;

    @SerializedName("service-fee")
    public String service_fee;

    @SerializedName("masked-account")
    public String masked_account;

    @SerializedName("response-id")
    public String response_id;

}
