/*
 * Holds one flight search result with its price breakdown, plus the order's flight, passengers,
 * price and contact data. It implements Serializable, so every nested type must be Serializable
 * too for Java serialization to succeed.
 */
package irs.mobile.app.flight;

import com.google.firebase.auth.FirebaseAuth;

import irs.mobile.app.flight.model.Flight;
import irs.mobile.app.flight.model.FlightContact;
import irs.mobile.app.flight.model.FlightData;
import irs.mobile.app.flight.model.PriceData;
import irs.mobile.app.flight.model.Travellers;
import irs.mobile.app.utils.SharePref;

import java.io.Serializable;
import java.util.List;

public class FlightResult implements Serializable {
    public String app_code ;
    public String uuid;
    public int adult_request;
    public int child_request;
    public int infant_request;
    public String id;
    public String kelas;
    public String airline;
    public String icon;
    public List<FlightData> flight;
    public String time_origin;
    public String time_destination;
    public String flight_code;
    public String duration;
    public String transit;
    public String basic;
    /**
     * The amounts are boxed, so an unset amount is null and unboxing it throws
     * NullPointerException.
     */
    public Double total ;
    public Double adm;
    public Double tax;
    public Double fuel;
    public Double iwjr;

    public Flight order_flight;

    public Travellers travellers;

    public PriceData price;

    public FlightContact contact;

    /**
     * A new instance takes the server id from SharePref and the uid of the signed-in Firebase
     * user. getCurrentUser() returns null when nobody is signed in, and construction then throws
     * NullPointerException.
     */
    public FlightResult() {
        app_code = SharePref.getInstance().getServer_id();
        uuid = FirebaseAuth.getInstance().getCurrentUser().getUid();

    }
}
