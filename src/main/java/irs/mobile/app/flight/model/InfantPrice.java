/*
 * Serializable holder that wraps a single Price under the infant field.
 */
package irs.mobile.app.flight.model;

import java.io.Serializable;

public class InfantPrice implements Serializable {
    public Price infant;
}
