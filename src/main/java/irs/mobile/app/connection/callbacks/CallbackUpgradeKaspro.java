/*
 * Holds a message and a success flag that starts null.
 */
package irs.mobile.app.connection.callbacks;

import java.io.Serializable;

public class CallbackUpgradeKaspro  implements Serializable {
   public   Boolean         success = null;
   public   String          msg;

}
