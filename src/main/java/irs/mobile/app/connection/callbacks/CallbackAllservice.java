/*
 * Holds a success flag that starts null and a list of AllService entries that starts empty.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.AllService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackAllservice  implements Serializable {
    public   Boolean                success = null;
    public   List<AllService> data = new ArrayList<>();

}
