/*
 * Response wrapper with a single string field, tiket, and nothing else.
 */
package irs.mobile.app.train;

import java.io.Serializable;

public class tiketpdf_response implements Serializable {

    public String tiket;
}
