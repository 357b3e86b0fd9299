/*
 * Holds only a results list of AlfamartLocation entries, which starts empty instead of null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.AlfamartLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackAlfaLocationn implements Serializable {
    public   List<AlfamartLocation> results = new ArrayList<>();

}
