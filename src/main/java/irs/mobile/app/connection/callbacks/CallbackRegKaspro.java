/*
 * Holds a message and a success flag that starts null.
 */
package irs.mobile.app.connection.callbacks;

import java.io.Serializable;

public class CallbackRegKaspro implements Serializable {
  public   String          msg;
  public   Boolean          success = null;
}
