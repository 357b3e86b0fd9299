/*
 * Holds a device check result: a success flag, a message, profile data, two colour strings and an
 * isregonline flag.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.profile;

import java.io.Serializable;

public class CallBackCekDevice implements Serializable {
   /**
    * The Boolean starts null, so a flag that was never set can be told apart from false.
    */
   public   Boolean                success = null;
   public   profile                data=null;
    public   String          msg;
    public   String         primary_color;
    public   String         primary_color_dark;
    public   int                    isregonline =0;
}
