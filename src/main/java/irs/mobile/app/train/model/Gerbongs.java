/*
 * Pairs a gerbong label with the list of SeatMap cells that belong to it.
 */
package irs.mobile.app.train.model;

import java.io.Serializable;
import java.util.List;

public class Gerbongs implements Serializable {
    public String gerbong;
    public List<SeatMap> seatmap;
}
