/*
 * Serializable history entry for a seller; amount and created_at are strings, so any arithmetic or
 * date handling must parse them first.
 */
package irs.mobile.app.marketplace.model;

import java.io.Serializable;

public class Historisaldosellermodel implements Serializable {
    public int id;
    public String created_at;
    public String seller_id;
    public String seller_name;
    public String amount;
    public String reff;
    public String description;
}
