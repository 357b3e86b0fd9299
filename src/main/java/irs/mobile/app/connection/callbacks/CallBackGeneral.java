/*
 * Carries a success flag, two message strings, an integer code and a register flag; success is the
 * only field that defaults to null.
 */
package irs.mobile.app.connection.callbacks;

import java.io.Serializable;

public class CallBackGeneral  implements Serializable {
    public   Boolean                success = null;
    public   String                 msg;
    public   String                 message;
    public   int                    code;
    public   boolean                register;
}
