/*
 * Holds a list of ModelStation entries, which starts null, and a primitive success flag.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.train.ModelStation;

import java.io.Serializable;
import java.util.List;

public class CallbackStationList implements Serializable {
    public List<ModelStation> data;
    public   boolean        success;
}
