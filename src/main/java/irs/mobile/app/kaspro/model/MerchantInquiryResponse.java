/*
 * Merchant inquiry reply; its fields bind by their exact names, since none carry @SerializedName.
 */
package irs.mobile.app.kaspro.model;

import java.io.Serializable;

public class MerchantInquiryResponse implements Serializable {

    public boolean success;
    public String message;
    public String merchant_name;
    public String merchant_account;
    public String service_fee;



}
