/*
 * Holds an account record decoded by Gson, whose @SerializedName tags map the hyphenated JSON keys
 * onto underscored fields. The pockets list and the subscriber object are created up front, so
 * both are non-null until replaced.
 */
package irs.mobile.app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccountKasproDetail implements Serializable {
    @SerializedName("account-name")
    public String account_name;
    @SerializedName("kyc-status")
    public String kyc_status;
    @SerializedName("account-number")
    public String account_number;
    @SerializedName("account-type")
    public String account_type;
    public List<KasproPockets> pockets = new ArrayList<KasproPockets>();
    public Subsriber subscriber = new Subsriber();
}
