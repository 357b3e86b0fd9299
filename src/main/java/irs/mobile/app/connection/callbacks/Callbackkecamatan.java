/*
 * Holds a success flag that starts null and a list of District entries that starts empty rather
 * than null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.District;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Callbackkecamatan  implements Serializable {
   public   Boolean                success = null;
   public List<District> data = new ArrayList<>();
}
