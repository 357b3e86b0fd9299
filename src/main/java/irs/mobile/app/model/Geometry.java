/*
 * Wrapper whose single field holds an instance of the lowercase-named location type.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class Geometry implements Serializable {
    public location location;
}
