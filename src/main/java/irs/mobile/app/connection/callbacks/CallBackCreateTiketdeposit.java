/*
 * Holds a success flag, a message and an amount (jumlah), and both Boolean and Double stay null
 * until assigned.
 */
package irs.mobile.app.connection.callbacks;

import java.io.Serializable;

public class CallBackCreateTiketdeposit  implements Serializable {
    public   Boolean                success = null;
    public   String                 msg;
    public   Double                 jumlah;
}
