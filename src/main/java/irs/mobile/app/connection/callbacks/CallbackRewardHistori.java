/*
 * Holds a success flag that starts null, a message, and a list of RewardHistori entries that
 * starts empty rather than null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.RewardHistori;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackRewardHistori implements Serializable {
    public   Boolean                        success = null;
    public   List<RewardHistori> data = new ArrayList<>();
    public   String                msg;

}
