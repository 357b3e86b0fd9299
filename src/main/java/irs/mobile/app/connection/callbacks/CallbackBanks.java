/*
 * Holds a success flag that starts null and a list of Banks entries that starts empty rather than
 * null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.kaspro.model.Banks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackBanks implements Serializable {
    public   Boolean                success = null;
    public   List<Banks> data = new ArrayList<>();

}
