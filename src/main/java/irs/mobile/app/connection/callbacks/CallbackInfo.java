/*
 * Holds an Info object that starts null, a success flag and an integer version.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.Info;

import java.io.Serializable;

public class CallbackInfo  implements Serializable {
    public   Info          info=null;
    public   boolean       success;
    public   int           version;
}
