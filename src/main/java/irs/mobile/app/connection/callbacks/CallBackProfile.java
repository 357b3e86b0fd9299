/*
 * Bundles a profile, optional KasPro data and KasPro merchant text with several integer flags, a
 * message and a success flag.
 */
package irs.mobile.app.connection.callbacks;

import irs.mobile.app.model.KasPro;
import irs.mobile.app.model.profile;

import java.io.Serializable;

public class CallBackProfile implements Serializable {
    /**
     * The success Boolean and the kaspro Boolean stay null until assigned, while the int flags
     * read 0 when unset.
     */
    public   Boolean                        success = null;
    public   String                         msg;
    public   profile                 data=null;
    public   KasPro                         kasprodata=null;
    public   Boolean                        kaspro;
    public   String                         kaspro_merchant;
    public   int           show_kaspro;
    public   int           marketplace;
    public   int           app_type=0;
}
