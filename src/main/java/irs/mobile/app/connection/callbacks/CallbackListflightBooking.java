/*
 * Holds a success flag that starts null, a message, and a list of FlightBooking entries that
 * starts empty rather than null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.flight.model.FlightBooking;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackListflightBooking  implements Serializable {
    public   Boolean                success = null;
    public   String                 msg;
    public   List<FlightBooking> data = new ArrayList<>();

}
