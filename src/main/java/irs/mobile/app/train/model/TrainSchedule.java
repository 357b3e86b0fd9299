/*
 * A search result: train, origin and destination codes, departure and arrival times as strings,
 * class, availability and a nullable Double fare.
 */
package irs.mobile.app.train.model;

import java.io.Serializable;

public class TrainSchedule implements Serializable {
    public String noka;
    public String trainname;
    public String stasiundestcode;
    public Double amount;
    public String wagonclasscode;
    public String arrivaldatetime;
    public String passengertype;
    public String wagonclassid;
    public String fareid;
    public String subclass;
    public String departdatetime;
    public String availability;
    public String stasiunorgcode;
}
