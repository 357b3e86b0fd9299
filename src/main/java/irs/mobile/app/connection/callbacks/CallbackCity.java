/*
 * Holds a success flag that starts null and a City list that starts empty instead of null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.City;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackCity  implements Serializable {
    public   Boolean                success = null;
    public   List<City> data = new ArrayList<>();

}
