/*
 * Serializable booking record that gathers the order identifiers, contact details, total fare,
 * payment and booking times, travellers grouped by age, per-category price detail and flight
 * segments. status starts as BOOKED and the segment list starts as an empty list.
 */
package irs.mobile.app.flight.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightBooking implements Serializable {
    public long id;
    public String order_id;
    public String airline;
    public String ref_number;
    public String contacPersonName;
    public String contacEmail;
    public String contacPhone;
    public double total_fare;
    public String status = "BOOKED";
    public String datetime_pay_by;
    public String datetime_of_booking;
    public Travellers travellers;
    public PriceData price_detail;
    public List<FlightData> flight = new ArrayList<>();
    public Flight order_flight;
}
