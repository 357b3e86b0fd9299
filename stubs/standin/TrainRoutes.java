/*
 * Part of the stand-in backend (see Backend): the paths of stations, train schedules, bookings, seats and e-tickets.
 */
package standin;

class TrainRoutes {
    static void register(Backend b) {
    }
}
