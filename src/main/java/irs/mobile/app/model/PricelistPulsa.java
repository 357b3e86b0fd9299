/*
 * Carries a single kodeproduk string and nothing else.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class PricelistPulsa implements Serializable {
    public String kodeproduk;
}
