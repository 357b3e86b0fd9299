package irs.mobile.app.model;

import java.io.Serializable;

/**
 * One cost option: a nullable Double value plus etd and note text.
 */
public class CostShip implements Serializable {
    public Double value;
    public String etd;
    public String note;

}
