/*
 * Response with a success flag and a list of insurance types, which starts as an empty list.
 */
package irs.mobile.app.asuransi.Callback;

import irs.mobile.app.asuransi.model.JenisAsuransi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackListAsuransi implements Serializable {

    public boolean success;
    public List<JenisAsuransi> data = new ArrayList<>();
}
