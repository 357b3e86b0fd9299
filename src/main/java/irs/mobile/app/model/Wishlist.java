/*
 * Saved wishlist item keyed by product_id, with name, image and creation time.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class Wishlist implements Serializable {

    public Long product_id;
    public String name;
    public String image;
    /**
     * Stays 0 with the empty constructor; the four-argument constructor replaces it, possibly with
     * null.
     */
    public Long created_at = 0L;

    public Wishlist(){

    }

    /**
     * The primitive long is boxed into the Long field, so product_id cannot be null when built
     * this way.
     */
    public Wishlist (long product_id, String name, String image, Long created_at){

        this.product_id = product_id;
        this.name = name;
        this.image = image;
        this.created_at = created_at;

    }
}
