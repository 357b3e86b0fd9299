/*
 * Service entry holding a list of CostShip options; the list starts empty, so it is never null at
 * first.
 */
package irs.mobile.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LayananKurir implements Serializable {
    public String service;
    public String description;
    public List<CostShip> cost = new ArrayList<CostShip>();
}
