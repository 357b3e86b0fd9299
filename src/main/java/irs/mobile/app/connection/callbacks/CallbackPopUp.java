/*
 * Holds a primitive success flag and an image string.
 */
package irs.mobile.app.connection.callbacks;

import java.io.Serializable;

public class CallbackPopUp implements Serializable {
    public   boolean                           success;
    public   String                            image;
}
