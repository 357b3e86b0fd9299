/*
 * Result of creating a policy: a success flag, a message and the policy number.
 */
package irs.mobile.app.asuransi.Callback;

import java.io.Serializable;

public class CallbackCreatePolis implements Serializable {
    public boolean success;
    public String msg;
    public String no_polis;

}
