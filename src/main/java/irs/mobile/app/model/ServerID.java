/*
 * Per-app settings record holding branding fields and feature flags, carried as public fields.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class ServerID implements Serializable {
    public String zopim_key ;
    public String app_code ;
    public String appname ;
    public String tagline ;
    public String logo ;
    public String primary_color ;
    public String primary_color_dark;
    public int regonline ;
    public Boolean show_kaspro;
    /**
     * Defaults to 0 when unset, while the Boolean flags stay null, not false, until a value is
     * assigned.
     */
    public int app_type = 0;
    public Boolean allow_register;
}
