/*
 * Holds one FlightBooking with a message and a success flag; both the booking and the flag start
 * null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.flight.model.FlightBooking;

import java.io.Serializable;

public class CallbackFlightBook  implements Serializable {
    public   Boolean                success = null;
    public   String                 msg;
    public   FlightBooking          data;

}
