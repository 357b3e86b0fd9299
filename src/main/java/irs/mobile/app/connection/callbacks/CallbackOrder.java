package irs.mobile.app.connection.callbacks;

import java.io.Serializable;

import irs.mobile.app.model.ProductOrder;

/** Answer to a placed marketplace order. */
public class CallbackOrder implements Serializable {
    public Boolean success = false;
    public String msg;
    public ProductOrder data;
}
