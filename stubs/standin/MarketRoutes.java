/*
 * Part of the stand-in backend (see Backend): the paths of the marketplace buyer side: products, cart, orders, shipping cost and tracking.
 */
package standin;

class MarketRoutes {
    static void register(Backend b) {
    }
}
