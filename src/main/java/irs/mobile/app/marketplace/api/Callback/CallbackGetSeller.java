/*
 * Seller response: msg, success flag and one Seller, which stays null until assigned.
 */
package irs.mobile.app.marketplace.api.Callback;

import irs.mobile.app.marketplace.model.Seller;

import java.io.Serializable;

public class CallbackGetSeller implements Serializable {
    public String msg;
    public boolean success;
    public Seller data;
}
