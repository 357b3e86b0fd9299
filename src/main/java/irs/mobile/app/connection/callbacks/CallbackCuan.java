/*
 * Holds success, a message and a ProductCuan list; unlike most lists in this package, data starts
 * null, not empty.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.ProductCuan;

import java.io.Serializable;
import java.util.List;

public class CallbackCuan implements Serializable {

    public    boolean   success;
    public    String    msg;
    public    List<ProductCuan> data;
}
