/*
 * Holds a success flag that starts null and a list of Reward entries that starts empty instead of
 * null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.Reward;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackReward  implements Serializable {
    public   Boolean                success = null;
    public   List<Reward> data = new ArrayList<>();
}
