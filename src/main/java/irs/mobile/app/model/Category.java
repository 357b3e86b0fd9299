/*
 * Category record in which draft is a nullable Integer and the two timestamps are nullable Longs,
 * so unset values read as null.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class Category implements Serializable {
    public Long id;
    public String name;
    public String icon;
    public String color;
    public String brief;

    public Integer draft;
    public Long created_at;
    public Long last_update;
}
