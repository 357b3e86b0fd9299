/*
 * Serializable holder of two strings, name and image, with no logic.
 */
package irs.mobile.app.marketplace.model;

import java.io.Serializable;

public class BannerPromo implements Serializable {
    public String name;
    public String image;

}
