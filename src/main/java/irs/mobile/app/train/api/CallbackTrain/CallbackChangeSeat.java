/*
 * Response to a seat change; on success, data holds the ticket's new seat as its row, column, seat
 * and ticket number.
 */
package irs.mobile.app.train.api.CallbackTrain;

import java.io.Serializable;

public class CallbackChangeSeat implements Serializable {
    public SeatResp data;
    public boolean success;
    public String msg;

    public class SeatResp implements Serializable{
        public String wagondetrow;
        public String seat;
        public String wagondetcol;
        public String stamformdetcode;
        public String ticketnum;
    }
}
