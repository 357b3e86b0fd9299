/*
 * Response for getRekeningSeller, holding RekeningSeller, the same type addRekeningbank posts; the
 * list starts empty.
 */
package irs.mobile.app.marketplace.api.Callback;

import irs.mobile.app.marketplace.model.RekeningSeller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackRekeningSeller implements Serializable {
    public String msg;
    public boolean success;
    public List<RekeningSeller> data = new ArrayList<RekeningSeller>();
}
