/*
 * Holds the same ServerID payload as CallbackServerID, but success here is a Boolean that starts
 * null rather than false.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.ServerID;

import java.io.Serializable;

public class CallbackServercode implements Serializable {
   public   Boolean                success = null;
   public   String                 msg;
   public   ServerID               data;
}
