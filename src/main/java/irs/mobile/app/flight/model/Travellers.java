/*
 * Serializable passenger lists split into adult, child and infant, each starting as an empty
 * ArrayList.
 */
package irs.mobile.app.flight.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Travellers implements Serializable {
    public List<Pessager> adult = new ArrayList<>();
    public List<Pessager> child = new ArrayList<>();
    public List<Pessager> infant = new ArrayList<>();
}
