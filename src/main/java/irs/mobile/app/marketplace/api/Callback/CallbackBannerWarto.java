/*
 * Banner response with msg, success flag and a BannerPromo list that starts empty, not null.
 */
package irs.mobile.app.marketplace.api.Callback;

import irs.mobile.app.marketplace.model.BannerPromo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallbackBannerWarto implements Serializable {
    public String msg;
    public boolean success;
    public List<BannerPromo> data = new ArrayList<BannerPromo>();
}
