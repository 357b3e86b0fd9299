package irs.mobile.app.flight.model;

import com.google.firebase.auth.FirebaseAuth;

import java.io.Serializable;
import java.util.Date;

import irs.mobile.app.utils.SharePref;

/**
 * Flight search request: route, date, airline, passenger counts and class. It travels in intents
 * and inside FlightResult / FlightBooking, and is the body of the flight search call.
 */
public class Flight implements Serializable {
    public String app_code;
    public String uuid;
    public Airport origin = new Airport();
    public Airport destination = new Airport();
    public Date date = new Date();
    public String datestring;
    public String airline;
    public int adult = 1;
    public int child = 0;
    public int infant = 0;
    public String kelas = "EKONOMI";

    public Flight() {
        app_code = SharePref.getInstance().getServer_id();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        }
    }
}
