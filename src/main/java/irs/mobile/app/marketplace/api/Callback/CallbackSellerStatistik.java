/*
 * Seller statistics response: msg, success and four int counters that default to 0 when not set.
 */
package irs.mobile.app.marketplace.api.Callback;

import java.io.Serializable;

public class CallbackSellerStatistik implements Serializable {
    public String msg;
    public boolean success;
    public int order_baru = 0;
    public int siap_kirim = 0;
    public int sedang_dikirim = 0;
    public int sampai_tujuan = 0;
}
