/*
 * Part of the stand-in backend (see Backend): the paths of insurance kinds, policies and their premiums.
 */
package standin;

class InsuranceRoutes {
    static void register(Backend b) {
    }
}
