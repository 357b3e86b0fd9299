/*
 * Holds two plus code strings, compound_code and global_code, exactly as received.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class GooglePlusCode implements Serializable {
    public String compound_code;
    public String global_code;
}
