/*
 * Serializable seat cell; toString joins row and column, e.g. row 12 and column "B" give "12B".
 */
package irs.mobile.app.train;

import java.io.Serializable;

public class SeatClass implements Serializable {
    public String seat_column;
    public int seat_row;
    public int status;
    public int baris;
    public int kolom;
    public int selected=0;
    public String subclass;

    @Override
    public String toString() {
        return seat_row + seat_column;
    }
}
