/*
 * Holds a success flag that starts null and a list of LayananKurir shipping entries that starts
 * empty instead of null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.LayananKurir;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackShipping  implements Serializable {
    public   Boolean                        success = null;
    public   List<LayananKurir> data = new ArrayList<>();

}
