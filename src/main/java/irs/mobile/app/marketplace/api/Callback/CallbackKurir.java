/*
 * Kurir list response shared by getKurir and getKurirSellerEditor; its list starts empty instead
 * of null.
 */
package irs.mobile.app.marketplace.api.Callback;

import irs.mobile.app.marketplace.model.Kurir;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackKurir implements Serializable {
    public String msg;
    public boolean success;
    public List<Kurir> data = new ArrayList<Kurir>();
}
