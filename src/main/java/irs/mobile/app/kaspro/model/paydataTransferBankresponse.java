/*
 * Reply holding only the response-id, which Gson binds from the hyphenated JSON key.
 */
package irs.mobile.app.kaspro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class paydataTransferBankresponse implements Serializable {

    @SerializedName("response-id")
    public String response_id;

}
