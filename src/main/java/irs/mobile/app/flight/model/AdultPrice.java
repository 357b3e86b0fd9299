/*
 * Serializable holder that wraps a single Price under the adult field.
 */
package irs.mobile.app.flight.model;

import java.io.Serializable;

public class AdultPrice implements Serializable {
    public Price adult;
}
