/*
 * Holds a success flag that starts null and a list of VAModel entries that starts empty rather
 * than null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.VAModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackVA   implements Serializable  {
    public   Boolean                success = null;
    public   List<VAModel> data = new ArrayList<>();

}
