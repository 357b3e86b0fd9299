/*
 * Holds ServerID data that starts null, a message and a primitive success flag.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.ServerID;

import java.io.Serializable;

public class CallbackServerID implements Serializable {
    public   boolean                success;
    public   String                 msg;
    public   ServerID               data=null;

}
