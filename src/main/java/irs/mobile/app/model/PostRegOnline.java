/*
 * Payload in which nothing is prefilled, unlike the request classes that read SharePref and
 * Firebase. The region ids are ints, so they read as 0 if never set.
 */
package irs.mobile.app.model;

import java.io.Serializable;

public class PostRegOnline implements Serializable {
    public String app_code;
    public String uuid;
    public String nama;
    public String alamat;
    public String koordinat;
    public String nohp;
    public String email;
    public int province_id;
    public int city_id;
    public int district_id;
    public String upline;
    public String pin;
    public String namatoko;

}
