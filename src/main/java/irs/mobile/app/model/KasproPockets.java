/*
 * One pocket entry decoded by Gson, with hyphenated JSON keys mapped onto underscored fields;
 * available_balance stays a String.
 */
package irs.mobile.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KasproPockets implements Serializable {
    @SerializedName("pocket-name")
    public String pocket_name;
    @SerializedName("last-used")
    public String last_used;
    @SerializedName("available-balance")
    public String available_balance;
}
