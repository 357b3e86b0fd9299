/*
 * Images response whose productimages list has no initializer, so it stays null until assigned.
 */
package irs.mobile.app.marketplace.api.Callback;

import irs.mobile.app.model.ProductImage;

import java.io.Serializable;
import java.util.List;

public class CallbackProductImages implements Serializable {
    public boolean success;
    public List<ProductImage> productimages;
}
