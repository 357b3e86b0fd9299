/*
 * Holds separate FieldMandatory objects for adult, child and infant passengers, plus an airline, a
 * message and a success flag.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.flight.model.FieldMandatory;

import java.io.Serializable;

public class CallbackTravelMandatory implements Serializable {
    public FieldMandatory adult;
    public FieldMandatory child;
    public FieldMandatory infant;
    public String airline;
    public String          message;
    public boolean         success;
}
