package irs.mobile.app.connection.callbacks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import irs.mobile.app.marketplace.model.Seller;
import irs.mobile.app.model.Product;

/** A page of marketplace products; a seller's page also carries the seller. */
public class CallbackProduct implements Serializable {
    public Boolean success = false;
    public String msg;
    public int count_total = 0;
    public List<Product> products = new ArrayList<>();
    public Seller seller;
}
