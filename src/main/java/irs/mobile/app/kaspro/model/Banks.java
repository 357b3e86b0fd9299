/*
 * A bank entry read by Gson, which maps the hyphenated JSON keys onto underscore fields; network
 * keeps its own name.
 */
package irs.mobile.app.kaspro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banks implements Serializable {

    public String network;

    @SerializedName("bank-code")
    public String bank_code;

    @SerializedName("ibayad-code")
    public String ibayad_code;

    @SerializedName("bank-name")
    public String bank_name;


}
