/*
 * Part of the stand-in backend (see Backend): the paths of KasPro e-money accounts, pockets, transfers and merchant payments.
 */
package standin;

class KasproRoutes {
    static void register(Backend b) {
    }
}
