/*
 * Holds a train BookingResponse with a message and a primitive success flag.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.train.BookingResponse;

import java.io.Serializable;

public class CallbackTrainBook   implements Serializable {
    public   boolean                success;
    public   String                 msg;
    public   BookingResponse data;
}
