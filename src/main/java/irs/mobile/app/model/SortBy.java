package irs.mobile.app.model;

import java.io.Serializable;

/** A product sort order: the column and the direction sent as query parameters. */
public class SortBy implements Serializable {
    public String label;
    public String column;
    public String order;

    public SortBy(String label, String column, String order) {
        this.label = label;
        this.column = column;
        this.order = order;
    }
}
