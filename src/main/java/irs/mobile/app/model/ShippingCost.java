/*
 * One courier's code and name with its service costs; costs starts as an empty list, not null.
 */
package irs.mobile.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShippingCost implements Serializable {

    public String code;
    public String name;
    public List<LayananKurir> costs = new ArrayList<>();

}
