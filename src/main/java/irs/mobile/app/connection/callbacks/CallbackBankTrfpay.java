/*
 * Holds a bank transfer payment result: a success flag, two message strings, a response id and
 * InqDataBankResponse data.
 */
package irs.mobile.app.connection.callbacks;

import com.google.gson.annotations.SerializedName;

import irs.mobile.app.kaspro.model.InqDataBankResponse;

import java.io.Serializable;

public class CallbackBankTrfpay implements Serializable {
    public    boolean   success;
    public    String    message;
    public    String    msg;
    /**
     * Gson maps the hyphenated key response-id onto this field.
     */
    @SerializedName("response-id")
    public   String    response_id;
    public     InqDataBankResponse data;
}
