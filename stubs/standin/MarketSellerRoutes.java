/*
 * Part of the stand-in backend (see Backend): the paths of the marketplace seller side: shops, own products, orders, balance and cash-out.
 */
package standin;

class MarketSellerRoutes {
    static void register(Backend b) {
    }
}
