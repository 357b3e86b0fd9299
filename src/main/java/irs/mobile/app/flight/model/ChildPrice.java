/*
 * Serializable holder that wraps a single Price under the child field.
 */
package irs.mobile.app.flight.model;

import java.io.Serializable;

public class ChildPrice implements Serializable {
    public Price child;
}
