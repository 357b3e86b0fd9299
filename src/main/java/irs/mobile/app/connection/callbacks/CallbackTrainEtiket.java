/*
 * Holds ticket text, a message and a primitive success flag.
 */
package irs.mobile.app.connection.callbacks;

import java.io.Serializable;

public class CallbackTrainEtiket implements Serializable {
    public   String    tiket;
    public   boolean   success;
    public   String     msg;
}
