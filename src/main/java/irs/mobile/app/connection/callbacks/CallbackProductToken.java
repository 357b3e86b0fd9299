/*
 * Has the same shape as CallbackPricelist: a success flag that starts null and a Mod_Produk_Multi
 * list that starts empty.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.Mod_Produk_Multi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackProductToken  implements Serializable {
    public   Boolean                        success = null;
    public   List<Mod_Produk_Multi> data = new ArrayList<>();

}
