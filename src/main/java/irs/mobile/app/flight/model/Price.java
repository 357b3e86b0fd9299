/*
 * Fare components as boxed Doubles, so each stays null rather than zero until assigned.
 */
package irs.mobile.app.flight.model;

import java.io.Serializable;

public class Price implements Serializable {
    public Double basic;
    public Double tax;
    public Double fuel;
    public Double adm;
    public Double iwjr;
    public Double total;
}
