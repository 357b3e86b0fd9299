/*
 * Holds app_code and uuid, both of which the caller must set; nothing is prefilled.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class PostDatadevice implements Serializable {
    public String app_code;
    public String uuid;
}
