/*
 * Part of the stand-in backend (see Backend): the paths of airports, flight schedules, bookings and e-tickets.
 */
package standin;

class FlightRoutes {
    static void register(Backend b) {
    }
}
