/*
 * Query object with destination, weight and courier. The three-argument constructor leaves
 * seller_id null, so a caller that needs it sets it separately.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class CheckSipping implements Serializable {
    public String seller_id;
    public String destination;
    public int weight;
    public String courier;

    public CheckSipping(){}

    public CheckSipping(String destination, int weight, String courier) {
        this.destination = destination;
        this.weight = weight;
        this.courier = courier;
    }
}
