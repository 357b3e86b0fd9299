/*
 * Response wrapper for booking lookups and cancellations: success flag, message and
 * BookingResponse payload.
 */
package irs.mobile.app.train.api.CallbackTrain;

import irs.mobile.app.train.BookingResponse;

import java.io.Serializable;

public class CallbackBookInfo implements Serializable {
    public BookingResponse data;
    public boolean success;
    public String msg;
}
