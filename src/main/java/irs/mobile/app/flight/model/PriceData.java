/*
 * Groups one Price each for adult, child and infant, serializable.
 */
package irs.mobile.app.flight.model;

import java.io.Serializable;

public class PriceData implements Serializable {
    public Price adult;
    public Price child;
    public Price infant;
}
