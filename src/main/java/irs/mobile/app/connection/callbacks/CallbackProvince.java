/*
 * Holds a success flag that starts null and a list of Province entries that starts empty.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.Province;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class  CallbackProvince implements Serializable {
    public   Boolean                success = null;
    public   List<Province> data = new ArrayList<>();

}
