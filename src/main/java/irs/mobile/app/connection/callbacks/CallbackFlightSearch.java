/*
 * Holds a success flag that starts null and a list of FlightResult entries that starts empty
 * instead of null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.flight.FlightResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackFlightSearch  implements Serializable {
    public   Boolean                success = null;
    public   List<FlightResult> data = new ArrayList<>();

}
