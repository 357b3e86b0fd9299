/*
 * Holds a login result: an integer code, a message, an account number and a full name.
 */
package irs.mobile.app.connection.callbacks;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CallBackKasproLogin implements Serializable {
    public   int                code;
    public   String             message;
    /**
     * Gson reads this field from the hyphenated key account-number, because a Java identifier
     * cannot contain a hyphen.
     */
    @SerializedName("account-number")
    public   String             account_number;
    /**
     * Read from the key full-name, even though the field is called account_name.
     */
    @SerializedName("full-name")
    public   String             account_name;

}
