/*
 * Part of the stand-in backend (see Backend): the paths of deposit tickets, Alfamart codes, OVO, virtual accounts and nearby stores.
 */
package standin;

class DepositRoutes {
    static void register(Backend b) {
    }
}
