/*
 * Holds one NewsInfo item and a Boolean status, and both stay null until assigned.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.NewsInfo;

import java.io.Serializable;

public class CallbackNewsInfoDetails  implements Serializable  {

    public   NewsInfo               news_info=null;
    public   Boolean                status;
}
