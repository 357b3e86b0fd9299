/*
 * Serializable category record; it is what the category picker dialog returns through its result
 * callback.
 */
package irs.mobile.app.marketplace.model;

import java.io.Serializable;

public class Category implements Serializable {
    public int id;
    public int parent_id;
    public String name;
    public String brief;
    public String icon;
    public String color;

    public Category() {

    }
}
