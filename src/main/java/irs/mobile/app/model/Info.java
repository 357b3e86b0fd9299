/*
 * Settings record in which kaspro starts false and shipping starts as an empty list, while
 * currency, tax and active stay null until set.
 */
package irs.mobile.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Info implements Serializable {
    public String currency;
    public Boolean kaspro = false;
    public List<String> shipping = new ArrayList<>();
    public Double tax;
    public Boolean active;
}
