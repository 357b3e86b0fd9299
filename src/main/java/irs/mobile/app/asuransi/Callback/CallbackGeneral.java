/*
 * Generic response holding a success flag, a numeric code and two message fields.
 */
package irs.mobile.app.asuransi.Callback;

import java.io.Serializable;

public class CallbackGeneral implements Serializable {

    public Boolean success;
    public int code;
    public String message;
    public String msg;
}
