/*
 * Groups passengers into adult and infant lists, both starting empty rather than null.
 */
package irs.mobile.app.train;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class penumpangs implements Serializable {

    public List<Passenger> adult = new ArrayList<>();
    public List<Passenger> infant = new ArrayList<>();

}
