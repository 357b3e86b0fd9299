/*
 * Holds status and message text, and both start as empty strings rather than null.
 */
package irs.mobile.app.connection.callbacks;

import java.io.Serializable;

public class CallbackDevice implements Serializable {
   public    String    status  = "";
    public    String    message = "";
}
