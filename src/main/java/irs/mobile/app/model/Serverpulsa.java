/*
 * Plain record of a server id, app name, tagline, logo and primary colour.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class Serverpulsa implements Serializable {
    public String server_id ;
    public String appname ;
    public String tagline ;
    public String logo ;
    public String primary_color ;
}
