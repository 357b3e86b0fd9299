/*
 * Holds a success flag that starts null, a message and a list of flight tiket entries that starts
 * empty.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.flight.model.tiket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackEtiket  implements Serializable {
    public   Boolean                success = null;
    public   String                 msg;
    public   List<tiket> tickets = new ArrayList<>();

}
