/*
 * One flight segment held entirely as strings: id, flight number, departure and arrival port,
 * city, time, datetime and timezone, plus duration, with no parsing.
 */
package irs.mobile.app.flight.model;

import java.io.Serializable;

public class FlightData implements Serializable {
    public String id;
    public String flight_num;
    public String arrive_datetime;
    public String arrive_port;
    public String arrive_timezone;
    public String arrive_city;
    public String arrive_time;
    public String depart_datetime;
    public String depart_time;
    public String depart_port;
    public String depart_timezone;
    public String depart_city;
    public String flight_duration;
}
