/*
 * Seat response for one train and date; gerbongs starts as an empty list, and err_code defaults to
 * 0 when not set.
 */
package irs.mobile.app.train;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class modelSeatTrainresp implements Serializable {
    public List<GerbongClass> gerbongs = new ArrayList<>();
    public String dep_date;
    public String train_no;
    public String des;
    public String org;
    public int err_code;
}
