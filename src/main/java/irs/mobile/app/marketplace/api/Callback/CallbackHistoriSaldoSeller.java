/*
 * Saldo history response holding only a success flag and a Historisaldosellermodel list that
 * starts empty; it has no msg field.
 */
package irs.mobile.app.marketplace.api.Callback;

import irs.mobile.app.marketplace.model.Historisaldosellermodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackHistoriSaldoSeller implements Serializable {

    public boolean success;
    public List<Historisaldosellermodel> data = new ArrayList<Historisaldosellermodel>();
}
