/*
 * Holds a primitive success flag, a message and a list of Airport entries; an unassigned list
 * reads as empty, not null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.flight.model.Airport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackAirports implements Serializable {
    public   boolean                success;
    public   String                 msg;
    public   List<Airport> airports = new ArrayList<>();
}
