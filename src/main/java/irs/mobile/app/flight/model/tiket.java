/*
 * Serializable pair of a ticket number and a ticket_pdf string.
 */
package irs.mobile.app.flight.model;

import java.io.Serializable;

public class tiket implements Serializable {
    public String ticket_number;
    public String ticket_pdf;
}
