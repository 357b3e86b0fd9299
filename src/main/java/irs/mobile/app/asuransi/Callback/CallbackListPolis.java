/*
 * Response for the policy list: a success flag, a message and policy records, with the list
 * starting as an empty ArrayList.
 */
package irs.mobile.app.asuransi.Callback;

import irs.mobile.app.asuransi.model.model_asuransi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackListPolis implements Serializable {
    public boolean success;
    public String msg;
    public List<model_asuransi> data = new ArrayList<>();
}
