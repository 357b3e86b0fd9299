/*
 * Serializable cashout record that links a Seller and a RekeningSeller to an amount.
 */
package irs.mobile.app.marketplace.model;

import java.io.Serializable;

public class CashoutSellerModel implements Serializable {
    public String app_code;
    public String uuid;
    public Double jumlah;
    public Seller seller;
    public RekeningSeller bankdata;

    public CashoutSellerModel() {
        // jumlah is a boxed Double, so it is set to 0.0 here to keep it from being null.
        jumlah = 0.0;
    }
}
