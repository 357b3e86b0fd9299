/*
 * Holds a success flag that starts null and a list of Mod_Produk_Multi entries that starts empty
 * instead of null.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.Mod_Produk_Multi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackPricelist implements Serializable {
    public   Boolean                        success = null;
    public   List<Mod_Produk_Multi> data = new ArrayList<>();
}
