/*
 * Kurir response keyed under kurir rather than data and, unlike its siblings, not Serializable.
 */
package irs.mobile.app.marketplace.api.Callback;

import irs.mobile.app.marketplace.model.Kurir;

import java.util.ArrayList;
import java.util.List;

public class CallbackSellerKurir {
    public String msg;
    public boolean success;
    public List<Kurir> kurir = new ArrayList<>();
}
