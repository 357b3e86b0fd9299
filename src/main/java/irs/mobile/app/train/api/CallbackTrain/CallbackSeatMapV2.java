/*
 * Seat-map response: the passenger's current seat in paxseat plus one SeatMap list per Gerbongs
 * entry; it has no msg field.
 */
package irs.mobile.app.train.api.CallbackTrain;

import irs.mobile.app.train.model.Gerbongs;
import irs.mobile.app.train.model.Paxes;

import java.io.Serializable;
import java.util.List;

public class CallbackSeatMapV2 implements Serializable {
    public String bookingcode;
    public Paxes paxseat;
    public List<Gerbongs> gerbongs;
    public boolean success;
}
