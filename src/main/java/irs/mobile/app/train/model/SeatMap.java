/*
 * One cell of a seat grid; isavilable and selected hold its state, and stamformseatid is what a
 * ChangeSeatRequest sends as stamformseatidnew.
 */
package irs.mobile.app.train.model;

import java.io.Serializable;

public class SeatMap implements Serializable {
    public String wagondetrow;
    public String stamformdetcode;
    public int selected;
    public String wagonclasscode;
    public boolean isavilable;
    public String wagondetcol;
    public int wagonclassid;
    public String noka;
    public String stamformseatid;
    public int wagondetcolnum;
    public int wagondetid;
    public String subclass;
    public int tripid;
}
