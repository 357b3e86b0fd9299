/*
 * Holds a preview link and a short link as strings, plus a primitive success flag that defaults to
 * false.
 */
package irs.mobile.app.connection.callbacks;

import java.io.Serializable;

public class DynamiclinkCallback implements Serializable {
    public   String                 previewLink;
    public   String                 shortLink;
    public   boolean                success;
}
