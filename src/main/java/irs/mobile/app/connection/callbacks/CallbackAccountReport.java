/*
 * Holds a success flag, null until set, and a list of AccountReport rows that starts empty instead
 * of null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.AccountReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackAccountReport  implements Serializable {
    public   Boolean                    success = null;
    public   List<AccountReport> data = new ArrayList<>();

}
